/*
 * Lets the user switch the two server base URLs stored in the preference store, then restarts the
 * app. initViews fills two text fields from the store, falling back to ApiUrls defaults, and sends
 * every preset button and the custom title button to one confirmation dialog. On confirmation,
 * changeBaseUrl writes both URLs and a release-server flag, and restartApp runs half a second
 * later.
 */
package com.dorvezo.`in`.ui.activity.me

import android.content.Intent
import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.bb.aa.http.ApiUrls
import com.bb.aa.config.ConfigStore as AppPreferences
import com.dorvezo.`in`.R
import com.dorvezo.`in`.ui.StartActivity
import com.dorvezo.`in`.ui.activity.base.BaseActivity

class ChangeBaseUrlActivity : BaseActivity(), View.OnClickListener {

    override fun getContentView(): Int {
        return R.layout.act_change_base_url
    }

    override fun initViews() {
        titleTv.text = "更换地址"
        rightTv.text = "自定义"
        findViewById<View>(R.id.mleft_iv).setOnClickListener { finish() }
        // The title-bar button passes null instead of a view, which sends changeBaseUrl to its
        // final branch and saves whatever is typed in the two fields.
        rightTv.setOnClickListener { showWarnDlg(null) }
        // Shows the stored value, or ApiUrls.baseUrl when none is stored; the next line does the
        // same for the second URL.
        findViewById<EditText>(R.id.et_current).setText(AppPreferences.getInstance().getStringOrDefault("BASE_URL_key", ApiUrls.baseUrl))
        findViewById<EditText>(R.id.et_current2).setText(AppPreferences.getInstance().getStringOrDefault("BASE_URL_2_key", ApiUrls.baseUrl_2))
        // All eight buttons share one listener, but only release, test and pre_1 have their own
        // branch, so pre_2 and the four user buttons also save the typed fields.
        findViewById<Button>(R.id.btn_release).setOnClickListener(this)
        findViewById<Button>(R.id.btn_test).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pre_1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_pre_2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_user_1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_user_2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_user_3).setOnClickListener(this)
        findViewById<Button>(R.id.btn_user_4).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        showWarnDlg(v)
    }

    private fun showWarnDlg(v: View?) {
        AlertDialog.Builder(this).setTitle("警告")
                .setMessage("即将重启App，是否继续？")
                .setNegativeButton("取消", DismissClickListener)
                .setPositiveButton("继续") { dialog, _ ->
                    dialog.dismiss()
                    changeBaseUrl(v)

                    // Runs 500 ms after the values are written and the dialog is dismissed, not
                    // inside the click callback.
                    Handler().postDelayed({
                        restartApp()
                    }, 500)

                }
                .show()
    }

    private fun restartApp() {
        val intent = Intent(this, StartActivity::class.java)
        // Clearing the task leaves StartActivity as the only activity, and killing the process
        // drops any URL values held in memory.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        Process.killProcess(Process.myPid())
    }

    /**
     * Each branch writes both URLs and the release flag: the flag is true for release and pre_1,
     * false for test and typed URLs. Typed text is saved as is, even when empty.
     */
    private fun changeBaseUrl(v: View?) {
        if (v?.id == R.id.btn_release) {
            AppPreferences.getInstance().putString("BASE_URL_key", "https://api.service.example/video")
            AppPreferences.getInstance().putString("BASE_URL_2_key", "https://api.service.example/account")
            AppPreferences.getInstance().putBoolean("SP_RELEASE_SERVER_key", true)
        } else if (v?.id == R.id.btn_test) {
            AppPreferences.getInstance().putString("BASE_URL_key", "http://203.0.113.4:8080/video")
            AppPreferences.getInstance().putString("BASE_URL_2_key", "http://203.0.113.4:8100/account")
            AppPreferences.getInstance().putBoolean("SP_RELEASE_SERVER_key", false)
        } else if (v?.id == R.id.btn_pre_1) {
            AppPreferences.getInstance().putString("BASE_URL_key", "http://pre.service.example/video")
            AppPreferences.getInstance().putString("BASE_URL_2_key", "http://pre.service.example/account")
            AppPreferences.getInstance().putBoolean("SP_RELEASE_SERVER_key", true)
        } else {
            // Any other button (or none): use the URLs typed into the fields
            val url1 = findViewById<EditText>(R.id.et_current).text.toString()
            AppPreferences.getInstance().putString("BASE_URL_key", url1)
            val url2 = findViewById<EditText>(R.id.et_current2).text.toString()
            AppPreferences.getInstance().putString("BASE_URL_2_key", url2)
            AppPreferences.getInstance().putBoolean("SP_RELEASE_SERVER_key", false)
        }
        // Reloads the fields from the store so they show what was just saved until the restart
        // runs.
        findViewById<EditText>(R.id.et_current).setText(AppPreferences.getInstance().getString("BASE_URL_key"))
        findViewById<EditText>(R.id.et_current2).setText(AppPreferences.getInstance().getString("BASE_URL_2_key"))

    }

}
