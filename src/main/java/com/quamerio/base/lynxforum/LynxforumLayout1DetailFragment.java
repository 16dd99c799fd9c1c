/*
 * Shows one forum topic. onCreate reads the topic id from the arguments. Each time the view is
 * created, it posts a request for the topic, and the response fills the views and the topic field.
 * onClick needs that field, so collecting does nothing until a response has succeeded. The page
 * title comes from the arguments again on each resume.
 */
package com.quamerio.base.lynxforum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.ForumListDetail;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONObject;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A forum topic: fetched by its id (forum_getTopicById), shown with title, date, counts, picture
 * and text; the read counts, so the forum lists are told ("LynxforumLayout1DetailFragment") to
 * reload. The collect button keeps the topic on the phone (ForumListDetail table), where the
 * member's saved topics are listed. Arguments: id, sectionId, name (the page title) and type
 * ("1" when opened from the saved topics, which hides the collect button).
 */
public class LynxforumLayout1DetailFragment extends AppsNormalFragment implements
		HttpRequestListener, View.OnClickListener {

	private Context context;
	private String topicId;
	private String url;
	/**
	 * Null until a successful response; onClick checks this field before it saves anything.
	 */
	private ForumListDetail topic;
	private TextView titleView, dateView, countView, contentView;
	private ImageView picView;
	private Button collectButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// With no arguments the id stays null and is still sent as topicId.
		topicId = getArguments() == null ? null : getArguments().getString("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_base_lynxforum_layout1_detail, container, false);
		titleView = (TextView) view.findViewById(R.id.lynxforum_detail_title);
		dateView = (TextView) view.findViewById(R.id.lynxforum_detail_date);
		countView = (TextView) view.findViewById(R.id.lynxforum_detail_count);
		contentView = (TextView) view.findViewById(R.id.lynxforum_detail_content);
		picView = (ImageView) view.findViewById(R.id.lynxforum_detail_pic);
		collectButton = (Button) view.findViewById(R.id.lynxforum_detail_collect);
		collectButton.setOnClickListener(this);
		if (getArguments() != null && "1".equals(getArguments().getString("type"))) {
			collectButton.setVisibility(View.GONE);
		}
		// The request is sent from onCreateView, so it is sent again whenever the view is rebuilt,
		// for example on returning to this page.
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectDB", CommonUtils.getProjectDB(context));
		params.put("topicId", topicId);
		params.put("jsoncallback", "vzmappcallback");
		url = AppsDataInfo.getInstance(context).getServer() + "/wc_mg/forum_getTopicById.action";
		new HttpRequest(context).post(this, url, params);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title is set here rather than once, so it is applied again each time the page comes
		// back to the front.
		if (getArguments() != null && getArguments().getString("name") != null) {
			setTitle(getArguments().getString("name"));
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl, String body) {
		JSONObject json = CommonUtils.subStringToJSONObject(body);
		// A body that cannot be read, or has a status other than 1, shows the same "topic missing"
		// text as a failed request.
		if (json == null || json.optInt("status") != 1) {
			contentView.setText(R.string.lynxforum_topic_missing);
			return;
		}
		topic = new ForumListDetail();
		topic.setId(json.optString("id"));
		topic.setSectionId(json.optString("sectionId"));
		topic.setTitle(json.optString("title"));
		topic.setContent(json.optString("content"));
		topic.setCreateDate(json.optString("createDate"));
		topic.setReplyCount(json.optString("replyCount"));
		topic.setReadingTimes(json.optString("readingTimes"));
		// The top flag is stored as the string "true" or "false".
		topic.setTop(String.valueOf(json.optBoolean("top")));
		titleView.setText(topic.getTitle());
		dateView.setText(topic.getCreateDate());
		countView.setText(context.getString(R.string.lynxforum_topic_counts, topic.getReadingTimes(),
				topic.getReplyCount()));
		// The content is treated as HTML, so its markup is rendered rather than shown as text.
		contentView.setText(Html.fromHtml(topic.getContent()));
		// The picture view is made visible only when the reply has a non-empty pic value.
		if (!TextUtils.isEmpty(json.optString("pic"))) {
			picView.setVisibility(View.VISIBLE);
			PhotoUtils.imageload(context, picView, json.optString("pic"));
		}
		// The broadcast goes out only after a topic has been shown.
		context.sendBroadcast(new Intent("LynxforumLayout1DetailFragment"));
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		contentView.setText(R.string.lynxforum_topic_missing);
	}

	/** Keeps the shown topic among the saved ones, once. */
	@Override
	public void onClick(View v) {
		// Before any successful response, or when the topic has no id, the tap is ignored.
		if (topic == null || TextUtils.isEmpty(topic.getId())) {
			return;
		}
		DatabaseHelper helper = new DatabaseHelper(context);
		try {
			Dao<ForumListDetail, Integer> dao = helper.getForumDetailCommentDao();
			// Looking up the id column first keeps the same topic from being stored twice. The
			// toast shows even when the topic was already saved.
			List<ForumListDetail> saved = dao.queryForEq("id", topic.getId());
			if (saved.isEmpty()) {
				dao.create(topic);
			}
			Toast.makeText(context, R.string.lynxforum_topic_collected, Toast.LENGTH_SHORT).show();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			// The helper is closed whether the save works or throws.
			helper.close();
		}
	}
}
