/*
 * Stand-in for android.support.v4.app.Fragment of the old support library, which arouter-api
 * 1.5.2 and arouter-compiler look up (the app's fragments are AndroidX ones, so none is one of these).
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    private Bundle arguments;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }
}
