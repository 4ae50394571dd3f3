/*
 * On opening, the dialog posts the stored game id with a wait indicator and maps the JSON reply
 * onto GameList. It then fills the list with a MoreGameAdapter that shares one DownloadService. A
 * reply whose state is not Constant.SUCCESS shows its msg instead, while network and parse
 * failures get ProgressDataCallback's toast. The close view dismisses the dialog.
 */
package com.hj.hjgamesdk.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.hjgamesdk.adapter.MoreGameAdapter;
import com.hj.hjgamesdk.download.service.DownloadService;
import com.hj.hjgamesdk.http.httplibrary.RequestParams;
import com.hj.hjgamesdk.http.progress.DefaultHttpProgress;
import com.hj.hjgamesdk.http.response.GameInfo;
import com.hj.hjgamesdk.http.work.JHttpClient;
import com.hj.hjgamesdk.http.work.ProgressDataCallback;
import com.hj.hjgamesdk.util.CommonUtil;
import com.hj.hjgamesdk.util.Constant;
import com.hj.hjgamesdk.util.SpUtil;
import com.hj.hjgamesdk.widget.BaseDialog;

import java.util.List;

import org.apache.http.Header;

/**
 * 更多游戏: the games of Constant.ALL_GAME, each with a download button.
 */
public class MoreGameFragment extends BaseDialog {
	/** Shared, so downloads keep running and are found again when the list is reopened. */
	private static DownloadService sDownloadService;
	private ListView mLvMoreGame;
	private TextView mTxtClose;

	public MoreGameFragment(Context context) {
		super(context, true);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	protected void loadLayout() {
		setContentView("cs_fragment_more_game");
	}

	@Override
	protected void findViewById() {
		mLvMoreGame = (ListView) findViewById("lv_moregame");
		mTxtClose = (TextView) findViewById("txt_moregame_close");
	}

	@Override
	protected void processLogic() {
		if (sDownloadService == null) {
			// The application context keeps the static service from holding this dialog's context.
			sDownloadService = new DownloadService(getContext().getApplicationContext());
		}
		RequestParams params = new RequestParams();
		params.put("game_id", SpUtil.getData(getContext(), "gameId"));
		JHttpClient.post(getContext(), Constant.ALL_GAME, params, GameList.class,
				new ProgressDataCallback<GameList>(new DefaultHttpProgress(getContext(), "正在加载...")) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, GameList data) {
						// The reply's state text is compared to Constant.SUCCESS with equals.
						if (data.getState().equals(Constant.SUCCESS)) {
							// A new adapter is set every time the dialog opens, but the download
							// service and its running tasks carry over.
							mLvMoreGame.setAdapter(new MoreGameAdapter(getContext(), data.getData(), sDownloadService));
						} else {
							CommonUtil.showMessage(getContext(), data.getMsg());
						}
					}
				});
	}

	@Override
	protected void setListener() {
		mTxtClose.setOnClickListener(this);
	}

	/** Reply of ALL_GAME: {"state":"1","msg":"","data":[GameInfo...]}. */
	public static class GameList {
		/**
		 * Field names match the reply keys for JHttpClient's reflection mapping, and each GameInfo
		 * in data is built from its own JSON object.
		 */
		private String state;
		private String msg;
		private List<GameInfo> data;

		public String getState() {
			return state;
		}

		public String getMsg() {
			return msg;
		}

		public List<GameInfo> getData() {
			return data;
		}
	}
}
