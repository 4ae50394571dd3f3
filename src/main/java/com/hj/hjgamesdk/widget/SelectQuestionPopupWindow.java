/*
 * Shows a popup list of fixed security questions and reports the one the user taps. A tap passes
 * the chosen text to the OnItemClickListener, if one is registered, and always dismisses the
 * popup. The hooks depend on each other: findViewById must set mLvSelectQuestion before
 * setListener and processLogic use it.
 */
package com.hj.hjgamesdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hj.hjgamesdk.util.ResourceUtil;

/** 
 * 下拉菜单
 */
public class SelectQuestionPopupWindow extends BasePopupWindow {
	private ListView mLvSelectQuestion;
	private ArrayAdapter<String> mAdapter;
	private OnItemClickListener mItemClickListener;
	
	public interface OnItemClickListener{
		void onItemClick(String question);
	}
	
	public void setOnItemClickListener(OnItemClickListener itemClickListener){
		this.mItemClickListener = itemClickListener;
	}
	
	public SelectQuestionPopupWindow(Context context, int width) {
		super(context, width);
	}


	@Override
	public void onClick(View v) {
	}

	@Override
	public void loadViewLayout() {
		setContentView("hj_popup_selectquestion");
	}

	@Override
	public void findViewById() {
		mLvSelectQuestion = (ListView) findViewById("cs_lv_selectquestion");
	}


	@Override
	public void setListener() {
		mLvSelectQuestion.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The text is read back from the adapter, so it is exactly the string shown in the
				// tapped row.
				String question = (String) parent.getAdapter().getItem(position);
				if(mItemClickListener!=null){
					mItemClickListener.onItemClick(question);
				}
				dismiss();
			}
			
		});
	}

	@Override
	public void processLogic() {
		String[] questions = {"我就读的第一所学校的名称？", 
				"我最喜欢的休闲运动是什么？", "我最喜欢的运动员是谁？", 
				"我最喜欢的物品的名称？", "我最喜欢的歌曲？", "我最喜欢的食物？",
				"我最爱的人的名字？", "我最爱的电影？", "我妈妈的生日？", "我的初恋日期？"};
		
		// The row layout and its text view are looked up by name through ResourceUtil, and the
		// ArrayAdapter puts each question into that text view.
		mAdapter = new ArrayAdapter<String>(mContext, ResourceUtil.getLayoutId(mContext, "hj_adapter_selectquesion"), ResourceUtil.getId(mContext, "txt_selectqueston_question"),questions);
		mLvSelectQuestion.setAdapter(mAdapter);
	}

}
