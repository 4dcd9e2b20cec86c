// Stand-in for the IronSource SDK's IntegrationHelper: the integration check does nothing.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
    }
}
