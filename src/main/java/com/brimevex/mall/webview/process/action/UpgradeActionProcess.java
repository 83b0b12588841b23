/*
 * Handles the page's upgrade action by finding the update manager through the application context
 * and asking it to check for an upgrade. The check is tagged with the report page built from the
 * data.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.contract.ObjectLocator;
import com.brimevex.mall.contract.UpgradeChecker;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.Map;

public class UpgradeActionProcess implements ActionProcess {

    @Override
    public void process(MTWebView mtWebView, Map<String, String> data, String key) {
        ReportPage reportPage = AppIdResolver.fromParams(data);
        // The application context must implement ObjectLocator, or the cast throws.
        ObjectLocator objectLocator = (ObjectLocator) mtWebView.getRealContext()
                .getApplicationContext();
        UpgradeChecker updateManager = (UpgradeChecker) objectLocator.getInstance(mtWebView
                .getRealContext(), "UPDATE_MANAGER");
        if(updateManager != null){
            // An activity is passed only when the web view's real context is one; otherwise null
            // is passed.
            updateManager.checkUpgrade(true,(mtWebView.getRealContext() instanceof Activity) ?
                    (Activity)mtWebView.getRealContext():null,reportPage);
        }

    }

    @Override
    public String action() {
        return "upgrade";
    }
}
