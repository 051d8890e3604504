/*
 * Stand-in for the AndroidX data binding runtime (androidx.databinding, not served): a mapper from
 * layout ids to the generated binding classes. This base knows no layouts; the generated mappers
 * override what they know.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    /**
     * Returns null here; in the AndroidX runtime these lookups are abstract and each generated
     * mapper defines them.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    public int getLayoutId(String tag) {
        return 0;
    }

    public String convertBrIdToString(int id) {
        return null;
    }

    /** The mappers of the modules whose layouts this one may use. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
