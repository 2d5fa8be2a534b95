/*
 * Presents a full-screen popup that lists report reasons for a video, a comment or a plain target
 * id, and sends the chosen reason to the server. Each of the three constructors inflates the same
 * layout and records the target id and report type. It fills the list from the reasons passed in,
 * or, when that list is null or empty, fetches it with reportList and fills it once the reply
 * succeeds. Tapping a reason calls report and dismisses at once, so the result toast appears after
 * the popup is gone. On dismiss the host window's alpha goes back to 1, which requires mContext to
 * be an Activity.
 */
package com.selretor.phonelive.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selretor.phonelive.R;
import com.selretor.phonelive.api.Api;
import com.selretor.phonelive.api.ApiFactory;
import com.selretor.phonelive.entity.response.ReportList;
import com.selretor.phonelive.entity.response.VideoComment;
import com.selretor.phonelive.entity.response.VideoInfo;
import com.selretor.phonelive.utils.GsonUtils;
import com.selretor.phonelive.utils.SchedulersCompat;
import com.selretor.phonelive.utils.Toasty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public class ReportViewDialog extends PopupWindow {
	public static final int MY_UPLOADVIDEO = 1;
	public static final int VIDEODETAIL = 2;
	public static final int VIDEOLIST = 3;
	public static final int NOCALLBACK = 4;

	private View view;
	private List<ReportList> reportLists;
	private ListView listView;
	private LinearLayout pop_layout;
	private ReportAdapter adapter;
	protected Api api;
	private Context mContext;
	private LinearLayout ll_report;
	private TextView btn_reportcancle;
	private VideoInfo videoInfo;
	/**
	 * Sent unchanged as the type parameter of every report request.
	 */
	private String type;
	/**
	 * Each constructor overwrites it after the list setup; report reads it only when a reason is
	 * tapped, so the later assignment always comes first.
	 */
	private String targetId="";//举报对象的ID

	public ReportViewDialog(Context context, VideoInfo videoInfo, List<ReportList> reportlist, String type) {
		this.api = ApiFactory.getApi(context).getApiServiceV2();
		this.reportLists = reportlist;
		this.videoInfo=videoInfo;

		this.type=type;
		this.view = LayoutInflater.from(context).inflate(R.layout.view_report, null);
		this.mContext=context;
		ll_report=view.findViewById(R.id.ll_report);
		btn_reportcancle=view.findViewById(R.id.btn_reportcancle);
		listView = this.view.findViewById(R.id.ll_list);
		pop_layout = this.view.findViewById(R.id.pop_layout);

		// A non-empty list is shown straight away; a null or empty one triggers a fetch, and setUI
		// then runs from the reply.
		if(this.reportLists != null){
			if(this.reportLists.size()>0){
				setUI();
			}else{
				//请求数据
				reportList();
			}
		}else{
			//请求数据
			reportList();
		}
		// videoInfo must not be null, because its id becomes the report target.
		this.targetId=videoInfo.getId();
		this.setOutsideTouchable(true);
		this.setClippingEnabled(false);
		// The listener returns true, so every touch on the root is consumed. A finger-up above the
		// top of pop_layout closes the popup: with pop_layout starting at y 900, a release at 400
		// dismisses and a release at 1000 does not.
		this.view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = ReportViewDialog.this.view.findViewById(R.id.pop_layout).getTop();
				int y = (int)event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						ReportViewDialog.this.dismiss();
					}
				}
				return true;
			}
		});
		// A click that lands on pop_layout itself, not on a child that handles clicks, also closes
		// the popup.
		pop_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ReportViewDialog.this.dismiss();
			}
		});
		this.setContentView(this.view);

		// -1 is MATCH_PARENT, so the popup covers the whole window and the transparent background
		// lets the area above pop_layout show through.
		this.setHeight(-1);
		this.setWidth(-1);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.uploadvideo_anim);
		// The alpha byte 00 makes this drawable fully transparent.
		this.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		// Puts the host window back to full opacity whichever way the popup closes, undoing any
		// dimming a caller applied through setBackgroundAlpha.
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				ReportViewDialog.this.setBackgroundAlpha(1f);
			}
		});
	}

	/**
	 * Same setup as the video constructor, but the target id is given directly.
	 */
	public ReportViewDialog(Context context, String targetId, List<ReportList> reportlist, String type) {
		this.api = ApiFactory.getApi(context).getApiServiceV2();
		this.reportLists = reportlist;
		this.type=type;
		this.view = LayoutInflater.from(context).inflate(R.layout.view_report, null);
		this.mContext=context;
		ll_report=view.findViewById(R.id.ll_report);
		btn_reportcancle=view.findViewById(R.id.btn_reportcancle);
		listView = this.view.findViewById(R.id.ll_list);
		pop_layout = this.view.findViewById(R.id.pop_layout);
		if(this.reportLists != null){
			if(this.reportLists.size()>0){
				setUI();
			}else{
				//请求数据
				reportList();
			}
		}else{
			//请求数据
			reportList();
		}

		this.targetId=targetId;
		this.setOutsideTouchable(true);
		this.setClippingEnabled(false);
		this.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		this.view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = ReportViewDialog.this.view.findViewById(R.id.pop_layout).getTop();
				int y = (int)event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						ReportViewDialog.this.dismiss();
					}
				}
				return true;
			}
		});
		this.setClippingEnabled(false);
		pop_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ReportViewDialog.this.dismiss();
			}
		});

		this.setContentView(this.view);

		this.setHeight(-1);
		this.setWidth(-1);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.uploadvideo_anim);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				ReportViewDialog.this.setBackgroundAlpha(1f);
			}
		});
	}

	/**
	 * Same setup, with the comment's id as the target; comment must not be null.
	 */
	public ReportViewDialog(Context context, VideoComment comment, List<ReportList> reportlist, String type) {
		this.api = ApiFactory.getApi(context).getApiServiceV2();
		this.reportLists = reportlist;
		this.type=type;
		this.view = LayoutInflater.from(context).inflate(R.layout.view_report, null);
		this.mContext=context;
		ll_report=view.findViewById(R.id.ll_report);
		btn_reportcancle=view.findViewById(R.id.btn_reportcancle);
		listView = this.view.findViewById(R.id.ll_list);
		pop_layout = this.view.findViewById(R.id.pop_layout);
		if(this.reportLists != null){
			if(this.reportLists.size()>0){
				setUI();
			}else{
				//请求数据
				reportList();
			}
		}else{
			//请求数据
			reportList();
		}

		this.targetId=comment.getId();
		this.setOutsideTouchable(true);
		this.setClippingEnabled(false);
		this.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
		this.view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = ReportViewDialog.this.view.findViewById(R.id.pop_layout).getTop();
				int y = (int)event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						ReportViewDialog.this.dismiss();
					}
				}
				return true;
			}
		});
		this.setClippingEnabled(false);
		pop_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ReportViewDialog.this.dismiss();
			}
		});

		this.setContentView(this.view);


		this.setHeight(-1);
		this.setWidth(-1);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.uploadvideo_anim);
		this.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				ReportViewDialog.this.setBackgroundAlpha(1f);
			}
		});
	}

	/**
	 * Attaches a fresh adapter over the current reportLists, so a call after a fetch shows the new
	 * list. It also wires the cancel button, which responds only after this has run.
	 */
	private void setUI(){
		adapter=new ReportAdapter();
		listView.setAdapter(adapter);
		btn_reportcancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Casts mContext to Activity, so any other context throws ClassCastException; alpha 0 is
	 * transparent and 1 is opaque.
	 */
	public void setBackgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = bgAlpha;
		((Activity)mContext).getWindow().setAttributes(lp);
	}

	/**
	 * Reads the outer reportLists on every call, so that list must be non-null whenever the list
	 * view lays out rows. getItemId always returns 0.
	 */
	public class ReportAdapter extends BaseAdapter {
		@Override
		public int getCount(){
			return ReportViewDialog.this.reportLists.size();
		}

		@Override
		public Object getItem(int position){
			return reportLists.get(position);
		}

		@Override
		public long getItemId(int position){
			return 0L;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent){
			// A new row is inflated on each call and convertView is not reused.
			View view = LayoutInflater.from(ReportViewDialog.this.view.getContext()).inflate(R.layout.item_text, null);
			TextView textView = view.findViewById(R.id.tv_title);
			textView.setText(reportLists.get(position).getDescribe());
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					// Sends the report and then dismisses without waiting; the reply is handled by
					// report's subscriber.
					report(reportLists.get(position).getId());
					ReportViewDialog.this.dismiss();
				}
			});
			return view;
		}
	}

	public void reportList(){
		// Gets a fresh API service each time, replacing the one set in the constructor.
		api = ApiFactory.getApi(mContext).getApiServiceV2();
		Map<String, Object> map = new HashMap<>();
		map.putAll(ApiFactory.getCommonParameters(mContext));

		// The request runs on the IO schedulers from SchedulersCompat and results return on the
		// main thread, where setUI and the toasts touch views.
		api.reportList(map)
				.compose(SchedulersCompat.getInsatance().applyIoSchedulers())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					String s = GsonUtils.getInsatance().beanToJson(response);
					Log.e("reportList==",s);
					// The reply is turned back into JSON and checked for success; if it fails, the
					// list and UI stay as they were.
					if(GsonUtils.getInsatance().checkIsObjSuccess(s)) {
						reportLists=response.getData();
						setUI();
					}
				}, throwable -> {
					throwable.printStackTrace();
					// The try keeps any exception from the toast or the log call, such as a null
					// message, inside this handler.
					try {
						Toasty.info(mContext, "获取数据失败").show();
						Log.e("throwable==",throwable.getMessage());
					} catch (Exception e) {
					}
				});
	}

	public void report(String id){
		api = ApiFactory.getApi(mContext).getApiServiceV2();
		Map<String, Object> map = new HashMap<>();
		// id is the chosen reason and target_id the reported item. The common parameters are added
		// last, so they overwrite any key they share with these three.
		map.put("id",id);
		map.put("target_id",targetId);
		map.put("type",type);
		map.putAll(ApiFactory.getCommonParameters(mContext));

		api.report(map)
				.compose(SchedulersCompat.getInsatance().applyIoSchedulers())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					String s = GsonUtils.getInsatance().beanToJson(response);
					Log.e("reportList==",s);
					if(GsonUtils.getInsatance().checkIsObjSuccess(s)) {
						// The server's message is shown only on success; an unsuccessful reply
						// shows nothing.
						Toasty.info(mContext, response.getMsg()).show();
					}
				}, throwable -> {
					throwable.printStackTrace();
					try {
						Toasty.info(mContext, "举报失败").show();
						Log.e("throwable==",throwable.getMessage());
					} catch (Exception e) {
					}
				});
	}
}
