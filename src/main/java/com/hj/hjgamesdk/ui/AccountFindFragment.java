/*
 * Screen listing saved login accounts. processLogic reads the stored "loginfile" string, parses it
 * with CommonUtil.getAllAccount and shows the accounts through LoginAccountAdapter. It extends
 * BaseActivity, so its hooks run during onCreate inside BaseActivity's sized floating window, and
 * the back view closes the screen.
 */
package com.hj.hjgamesdk.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.hjgamesdk.adapter.LoginAccountAdapter;
import com.hj.hjgamesdk.entity.Account;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.ResourceUtil;
import com.hj.hjgamesdk.util.SpUtil;

import java.util.List;

public class AccountFindFragment extends BaseActivity {
    private TextView mImgBack;
    private TextView mService;
    private ListView mListView;
    private View mHeadView;
    private ListView mLvLoginAccount;
    private LoginAccountAdapter mAdapter;

    @Override
    public void onClick(View v) {
        // Ids are resolved by resource name at click time and compared with the clicked view's id.
        if (v.getId() == ResourceUtil.getId(mContext, "img_findpwd_back")) {
            finish();

        } else if (v.getId() == ResourceUtil.getId(this, "cs_server")) {

        }
    }

    @Override
    protected void findViewById() {

        // Name lookups work here because BaseActivity calls loadViewLayout before this hook.
        mLvLoginAccount = (ListView) findViewById("lv_accountfind_account");

        mImgBack = (TextView) findViewById("img_findpwd_back");

        mService = (TextView) findViewById("cs_server");

    }

    @Override
    protected void loadViewLayout() {
        setContentView("hj_fm_accountfind");

    }

    @Override
    protected void processLogic() {
        String loginfile = SpUtil.getData(mContext, "loginfile");
        List<Account> allLoginAccount = CommonUtil.getAllAccount(loginfile);
        // A null list leaves the list view without an adapter, so it shows no rows.
        if (allLoginAccount != null) {
            mAdapter = new LoginAccountAdapter(this, allLoginAccount);
            mLvLoginAccount.setAdapter(mAdapter);
        }

    }

    /**
     * Description: <br>
     * 绑定监听器
     *
     */

    @Override
    protected void setListener() {
        // Both views need mImgBack and mService to have been found by findViewById, which runs
        // before this hook.
        mImgBack.setOnClickListener(this);
        mService.setOnClickListener(this);

    }



    @Override
    protected void getExtraParams() {

    }
}
