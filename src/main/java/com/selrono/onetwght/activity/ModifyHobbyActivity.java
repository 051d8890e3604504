/*
 * Hobby editing screen that shows every entry of allList as a selectable tag, with the logged-in
 * user's current hobbies preselected. Selection changes rebuild hobbySB as a comma-joined list of
 * the chosen hobbies, and tag clicks enforce a limit on how many may be picked. Saving trims
 * hobbySB, validates the selection and sends it through UpdatePresenter. On success the cached
 * UserVo gets the new string. selectPosSet and hobbySB are shared state between the two
 * flow-layout callbacks and the save path.
 */
package com.selrono.onetwght.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.miriria.base_self_innovate.base_.BaseActivity;
import com.miriria.base_self_innovate.base_network.NetWordResult;
import com.miriria.base_self_innovate.model.vo.UserVo;
import com.belrenix.belrenix.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.util.AppCache;
import app.util.TagBridge;
import com.feature.user.info.update.UpdateListener;
import com.feature.user.info.update.UpdatePresenter;

@Route(path = "/app/modify_hobby_activity")
public class ModifyHobbyActivity extends BaseActivity implements UpdateListener {

    private TagFlowLayout flowLayout;
    private ImageView backHobby;
    private TextView saveHobbyTV;

    private Map<String, String> mUpdateParams = new HashMap<>();

    @Autowired(name="selectedHobbyList")
    public ArrayList<String> selectedHobbyList;

    @Autowired (name = "allList")
    public ArrayList<String> allList;

    @Autowired(name = "user_id")
    public String userId;

    @Autowired(name = "UserVo")
    public UserVo user;

    private TagAdapter mTagAdapter;

    /**
     * Comma-joined names of the selected hobbies, rebuilt on every selection change, usually
     * ending with a trailing comma until updateHobby removes it.
     */
    private StringBuilder hobbySB = new StringBuilder();

    private UserVo userVo;

    private Set<Integer> selectedPosition = new HashSet<>();

    private String[] userHobbies;

    private boolean status = false;

    private UpdatePresenter updateUserPresenter;

    /**
     * Requires allList from the intent and userHobbies from onCreate. Every index whose text
     * equals one of the user's hobbies is preselected. For example, allList [A,B,C] with hobbies
     * "B,C" gives positions {1,2}, and duplicate entries in allList are each selected.
     */
    private void initAllHobbyList() {

        for (int i = 0; i < allList.size(); i++) {

            for (int j = 0; j < userHobbies.length; j++) {

                if (userHobbies[j].equals(allList.get(i))) {

                    selectedPosition.add(i);

                }
            }
        }

        mTagAdapter = new TagAdapter<String>(allList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ModifyHobbyActivity.this).inflate(R.layout.item_tv, flowLayout, false);
                tv.setText(s);
                tv.setOnClickListener(v -> {
                    showHobbyToast(s, v);
                });
                return tv;
            }

            private void showHobbyToast(String s, View v) {
                Toast.makeText(ModifyHobbyActivity.this, "" + s, Toast.LENGTH_SHORT).show();
                TagBridge.removeUserTag("string: "+s);
            }
        };
        // Preselection goes to the adapter before setAdapter, so the initial tags render checked.
        mTagAdapter.setSelectedList(selectedPosition);

//开启选中之后返回选择集合
        Set selectedList = flowLayout.getSelectedList();
        flowLayout.setOnTagClickListener((view, position, parent) -> onTagClick(view, position, parent));
        flowLayout.setOnSelectListener(selectPosSet -> onSelectChanged(selectPosSet));

        flowLayout.setAdapter(mTagAdapter);

    }

    /**
     * Example: "A,B," becomes "A,B". If hobbySB is still empty, no selection change has happened
     * since opening, so the screen closes without saving.
     */
    private void updateHobby() {
        // 去掉末尾的逗号
        if (hobbySB.length() > 0 && hobbySB.charAt(hobbySB.length() - 1) == ',') {
            hobbySB.delete(hobbySB.length() - 1, hobbySB.length());
        }
        if (flowLayout.getSelectedList().size() <= 0){
            showCustomToast("至少选择一个兴趣爱好哦~");
            return;
        }

        if (hobbySB.length() == 0){
            finish();
            return;
        }


        // The id comes from the cached login user, not from the injected userId.
        mUpdateParams.put("userId", ""+userVo.getUserId());
        mUpdateParams.put("hobbys", hobbySB.toString());
        updateUserPresenter.updateUser(mUpdateParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_hobby);
        backHobby = findViewById(R.id.backHobby);
        saveHobbyTV = findViewById(R.id.saveHobbyTV);
        flowLayout = findViewById(R.id.flowLayout);
        fullScreen();
        // Injection must run before initAllHobbyList reads allList.
        ARouter.getInstance().inject(this);

        TagBridge.removeUserTag("selectedHobbyList: "+selectedHobbyList);

        backHobby.setOnClickListener(this::onBackClicked);
        saveHobbyTV.setOnClickListener(this::onSaveClicked);

        userVo = AppCache.getLoginResponse().getUserVo();

        // Splits the stored hobby text on commas. For example, "A,B" gives [A,B], and an empty
        // string gives [""], which matches no entry in allList.
        userHobbies = userVo.getHobby().split(",");

        updateUserPresenter = new UpdatePresenter(this);

        initAllHobbyList();

    }

    private void onSaveClicked(View v) {
        updateHobby();
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Last selection reported by onSelectChanged. It is reset to null after the limit branch in
     * onTagClick trims it.
     */
    private Set<Integer> selectPosSet;

    // 返回是否拦截事件
    private boolean onTagClick(View view, int position, FlowLayout parent) {

        if (selectPosSet != null) {
            // More than 5 recorded selections unchecks the tapped tag, drops its position,
            // rebuilds hobbySB from the remaining positions and discards the set. For example, 6
            // selected with position 2 tapped leaves 5.
            if (selectPosSet.size() > 5) {
                showCustomToast("爱好最多只能选择5个哦。");
                TagView tagView = (TagView) view;
                tagView.setChecked(false);
                selectPosSet.remove(position);

                hobbySB.delete(0, hobbySB.length());
                for (int pos : selectPosSet) {
                   hobbySB.append(allList.get(pos)).append(",");
                }
                selectPosSet = null;
                return true;
            }
        } else {
            showCustomToast("爱好最多只能选择5个哦。");
            return true;
        }


        return false;
    }

    /**
     * Rebuilds hobbySB in the set's iteration order. For example, {0,2} with allList [A,B,C] gives
     * "A,C,".
     */
    private void onSelectChanged(Set selectPosSet) {

        this.selectPosSet = selectPosSet;
        TagBridge.removeUserTag("string: "+selectPosSet.toString());
        hobbySB.delete(0, hobbySB.length());
        for (int pos : (Set<Integer>) selectPosSet){
            hobbySB.append(allList.get(pos)).append(",");
        }
    }


    @Override
    public void onBegin() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onMessageShow(String message) {

    }

    @Override
    public void updateFailed(String message) {
        // The server message is not shown, only a fixed retry toast.
        showCustomToast("保存失败，请重试");
    }

    @Override
    public void updateSuccess(NetWordResult response) {

        // hobbySB has already lost its trailing comma in updateHobby, so the cached user stores a
        // clean list for later reads.
        userVo.setHobby(hobbySB.toString());
        showCustomToast("保存成功");
        finish();
    }
}
