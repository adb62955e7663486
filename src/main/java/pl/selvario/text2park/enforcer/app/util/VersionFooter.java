/*
 * Shows the app version in a footer TextView through the app_footer string resource. It appends
 * "*Test" when the configured API URL equals the test server address.
 */
package pl.selvario.text2park.enforcer.app.util;

import android.widget.TextView;

import com.text2park.enforcer.R;

import pl.selvario.text2park.enforcer.domain.error.ApiConfig;

public final class VersionFooter {

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final void setVersionFooter(TextView footer) {
            String fullVersion = "1.3(67)";
            // areEqual is a null-safe equality check, so a null API URL counts as not the test
            // server.
            if (kotlin.jvm.internal.Intrinsics.areEqual(ApiConfig.Companion.getApiUrl(), "https://api-test.example/api/")) {
                fullVersion += "*Test";
            }
            footer.setText(footer.getContext().getString(R.string.app_footer, fullVersion));
        }
    }

}
