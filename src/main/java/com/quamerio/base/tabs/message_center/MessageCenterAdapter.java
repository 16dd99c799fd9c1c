/*
 * Feeds a message list from a ProgressMessageList. getCount and getView read the count and records
 * from messageProvider, and each row keeps a ViewHolder whose type (0 for the empty-list row, 1
 * for incoming, 2 for outgoing) decides whether a recycled view can be reused. Rows with an
 * attachment show a thumbnail and, depending on status, a download button, a progress bar or an
 * open button. downloadAttachment marks a message as status 2, stores a progress bar in the
 * provider and starts the download; ImageSaveCallback then writes the final status.
 * setMessProvider must be called before getView, which uses the provider without a null check.
 */
package com.quamerio.base.tabs.message_center;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.remote.image.ImageDownloader;
import com.remote.image.ImageFetcher;
import com.quamerio.apn.client.FormRecord;
import com.quamerio.shell.taianlvyou1218.ProgressMessageList;
import com.quamerio.taianlvyou1218.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * MessageCenterAdapter是展示消息列表的适配器。对于每个消息，
 * 都是需要根据消息的类型来展示不同的效果，所以类中声明了三个布局模版
 * 
 */
public final class MessageCenterAdapter extends BaseAdapter {
    /** 上下文 */
    protected Context context;
    /** inflater */
    private LayoutInflater inflater;
    /**
     * Created in the constructor; downloadAttachment declares a local with the same name that
     * hides this field and uses ImageDownloader instead.
     */
    ImageFetcher imageLoader;
    /** 默认的消息布局模版 */
    private int normalCellLayout;
    /** 接收消息时的布局模版 */
    private int incomingCellLayout;
    /** 发送消息时的布局模版 */
    private int outgoingCellLayout;
    /** 用于控制消息的内容 */
    ProgressMessageList messageProvider;

    // ********************************************************************************

    /**
     * 构造函数，初始化上下文环境
     */
    public MessageCenterAdapter(Context context) {
	super();
	this.context = context;
	inflater = LayoutInflater.from(this.context);
	imageLoader = new ImageFetcher(this.context);
	// All three layouts start as the same resource, looked up by name at runtime, so incoming and
	// outgoing rows look alike until the setters replace them. getIdentifier returns 0 when no
	// layout of that name exists.
	normalCellLayout = this.context.getResources().getIdentifier(
		"adapter_base_message_center_incoming", "layout",
		this.context.getPackageName());
	incomingCellLayout = normalCellLayout;
	outgoingCellLayout = normalCellLayout;
    }

    // ********************************************************************************

    /**
     * synchronized 关键字：用于保护共享参数
     * 
     * 把附件从网上下载下来保存到本地的方法
     * 
     * @param url
     *            附件网址
     * @param id
     *            消息的id
     */
    final synchronized void downloadAttachment(String url, long id) {
	// The handler is bound to this adapter. Message 1 is sent on it once before the download
	// starts and again from ImageSaveCallback when the download ends.
	Handler callbackHandler = new RefreshHandler(this);
	ImageDownloader imageLoader = ImageDownloader.getInstance(context);
	/* 设置“this.messageProvider” 消息状态为“2” */
	this.messageProvider.setMessageStatus(id, 2);
	/* 加载进度条 */
	ProgressBar progressBar = (ProgressBar) inflater.inflate(
		R.layout.fragment_base_message_center_base_operation_progressbar,
		null);
	// The status is set to 2 and the bar is stored under the message id before the refresh is
	// sent. A getView that runs afterwards therefore finds both values and attaches the bar to
	// that row.
	this.messageProvider.addProgressBar(id, progressBar);
	callbackHandler.sendEmptyMessage(1);
	// The same progress bar goes to the downloader. The callback later replaces status 2 with 1 or
	// 3.
	imageLoader.downloadImageFromUrl(url, progressBar, new ImageSaveCallback(
		this, id, callbackHandler));
    }

    // ********************************************************************************

    /**
     * getCount 函数： 获取消息的个数，没有消息时直接返回 “１”（用于显示无消息的提示）
     */
    @Override
    public final int getCount() {
	// Example: no provider, or a provider holding 0 messages, gives 1, which is the single slot
	// getView fills with the no-message row; 5 messages give 5.
	int i = this.getMessProvider() == null ? 1 : this.getMessProvider()
		.getTotalCount();
	return i > 0 ? i : 1;
    }

    // ********************************************************************************
    /**
     * 未使用，始终返回 null
     * 
     */
    @Override
    public final Object getItem(int index) {
	return null;
    }

    // ********************************************************************************

    @Override
    public final long getItemId(int position) {
	// Every row reports id 0, so rows cannot be told apart by id.
	return 0l;
    }

    // ********************************************************************************
    /**
     * 返回“messageProvider”
     */
    public final ProgressMessageList getMessProvider() {
	return messageProvider;
    }

    // ********************************************************************************
    /**
     * 返回默认的消息布局模版
     */
    public final int getNormalCellLayout() {
	return normalCellLayout;
    }

    // ********************************************************************************

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	// A recycled view carries its ViewHolder as its tag. Comparing the holder's type with the type
	// this row needs decides whether that view is reused or a new one is inflated.
	ViewHolder holder = convertView != null ? (ViewHolder) convertView
		.getTag() : null;
	View tv = convertView;

	// With no messages, one type-0 row is built. A recycled type-0 view is returned unchanged,
	// because its text is fixed.
	if (this.getMessProvider().getTotalCount() <= 0) {
	    if (holder == null || holder.getType() != 0) {
		holder = new ViewHolder();
		holder.setType(0);
		// 加载无消息提示的布局
		int layoutReourse = context.getResources().getIdentifier(
			"adapter_base_message_center_nomessage", "layout",
			context.getPackageName());
		tv = inflater.inflate(layoutReourse, null);
		holder.bodyLabel = (TextView) tv.findViewById(R.id.bodyLabel);
		tv.setTag(holder);
		holder.bodyLabel.setText(context.getResources().getString(
			R.string.message_center_noMessageForNow));
	    }
	} else {
	    /* 根据位置获取消息 */
	    FormRecord tmpMessage = this.getMessProvider().getMessageAtPos(
		    position);
	    if (tmpMessage != null) {
		/* 如果是接收到的消息 */
		if (tmpMessage.isIncoming()) {
		    // Incoming rows need holder type 1. A recycled outgoing or empty-list view is dropped
		    // and a new view is inflated from incomingCellLayout.
		    if (holder == null || holder.getType() != 1) {
			holder = new ViewHolder();
			tv = inflater.inflate(incomingCellLayout, null);
			holder.setType(1);
			holder.titleLabel = (TextView) tv
				.findViewById(R.id.titleLabel);
			holder.infoLabel = (TextView) tv
				.findViewById(R.id.infoLabel);
			holder.bodyLabel = (TextView) tv
				.findViewById(R.id.bodyLabel);
			holder.messageReadImage = (ImageView) tv
				.findViewById(R.id.messageReadImage);
			holder.statusImage = (ImageView) tv
				.findViewById(R.id.statusImage);
			holder.attachmentLayout = (LinearLayout) tv
				.findViewById(R.id.attachment_layout);
			holder.thumbnailView = (ImageView) tv
				.findViewById(R.id.thumbnailButton);
			holder.openFileButton = (Button) tv
				.findViewById(R.id.openFileButton);
			holder.downloadFileButton = (Button) tv
				.findViewById(R.id.downloadFileButton);
			tv.setTag(holder);
		    }
		} else {
		    // Outgoing rows repeat the incoming branch with type 2 and outgoingCellLayout, and
		    // look up the same view ids. Those ids must exist in both layouts.
		    if (holder == null || holder.getType() != 2) {
			holder = new ViewHolder();
			tv = inflater.inflate(this.outgoingCellLayout, null);
			holder.setType(2);
			holder.titleLabel = (TextView) tv
				.findViewById(R.id.titleLabel);
			holder.infoLabel = (TextView) tv
				.findViewById(R.id.infoLabel);
			holder.bodyLabel = (TextView) tv
				.findViewById(R.id.bodyLabel);
			holder.messageReadImage = (ImageView) tv
				.findViewById(R.id.messageReadImage);
			holder.statusImage = (ImageView) tv
				.findViewById(R.id.statusImage);
			holder.attachmentLayout = (LinearLayout) tv
				.findViewById(R.id.attachment_layout);
			holder.thumbnailView = (ImageView) tv
				.findViewById(R.id.thumbnailButton);
			holder.openFileButton = (Button) tv
				.findViewById(R.id.openFileButton);
			holder.downloadFileButton = (Button) tv
				.findViewById(R.id.downloadFileButton);
			tv.setTag(holder);
		    }
		}
		/* 接下来是控制消息的格式 */
		try {
		    // A new formatter is built for each row. It prints the send time to the minute in the
		    // device's default time zone.
		    SimpleDateFormat df = new SimpleDateFormat(
			    "yyyy-MM-dd HH:mm");
		    /* 给标题赋内容 */
		    holder.titleLabel
			    .setText(tmpMessage.getTitle() == null ? context
				    .getResources().getString(
					    R.string.quamerioAPN_noTitle)
				    : tmpMessage.getTitle());
		    // A recycled row still shows the state of its previous message. The status icon, any
		    // attached progress bar and both buttons are reset here before this message's state is
		    // applied.
		    holder.statusImage.setVisibility(View.VISIBLE);
		    if (holder.progressBar != null) {
			holder.attachmentLayout.removeView(holder.progressBar);
		    }
		    holder.openFileButton.setVisibility(View.GONE);
		    holder.downloadFileButton.setVisibility(View.GONE);
		    /* 欢迎词消息不显示状态图标 */
		    if (!TextUtils.isEmpty(tmpMessage.getmKey())
			    && tmpMessage
				    .getmKey()
				    .equals(context.getResources().getString(
					    R.string.welcome_word))) {
			// Welcome messages are matched by comparing their key with the welcome_word string.
			// Nothing below makes the icon visible again, so a welcome message never shows a
			// status icon.
			holder.statusImage.setVisibility(View.INVISIBLE);
		    }
		    // Status 2, set by downloadAttachment, shows the away icon. Status 1 shows the online
		    // icon only on outgoing messages, and status 3 shows the delete icon. An incoming
		    // status-1 message, or any other status, hides the icon.
		    if (tmpMessage.getStatus() == 2) {
			holder.statusImage
				.setImageResource(android.R.drawable.presence_away);
		    } else if (tmpMessage.getStatus() == 1
			    && !tmpMessage.isIncoming()) {
			holder.statusImage
				.setImageResource(android.R.drawable.presence_online);
		    } else if (tmpMessage.getStatus() == 3) {
			holder.statusImage
				.setImageResource(android.R.drawable.ic_delete);
		    } else {
			holder.statusImage.setVisibility(View.INVISIBLE);
		    }
		    String imageUrl = tmpMessage.getAttachmentLink();
		    // A link that is only whitespace counts as no attachment.
		    if (imageUrl != null && imageUrl.trim().length() > 0) {
			LinearLayout.LayoutParams attachmentLayerLP = (LinearLayout.LayoutParams) holder.attachmentLayout
				.getLayoutParams();
			// The height goes back to wrap content because rows without an attachment collapse it
			// to 0, and a recycled view may arrive in that collapsed state.
			attachmentLayerLP.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			holder.attachmentLayout
				.setLayoutParams(attachmentLayerLP);
			holder.attachmentLayout.setVisibility(View.VISIBLE);
			/* 显示附件的缩略图 */
			DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(
					R.drawable.quamerio_share_broken_file)
				.showImageOnFail(
					R.drawable.quamerio_share_broken_file)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
			// The thumbnail is loaded and cached in memory and on disk. An empty URI or a failed
			// load shows the broken-file drawable.
			ImageLoader.getInstance().displayImage(imageUrl, holder.thumbnailView,
				options);
			// The download button appears only for incoming messages that have no local copy yet.
			// Its listener captures this message's link and id.
			if (tmpMessage.isIncoming()
				&& tmpMessage.getAttachmentLocalLink() == null) {
			    holder.downloadFileButton
				    .setVisibility(View.VISIBLE);
			    String attachmentLink = tmpMessage
				    .getAttachmentLink();
			    long messageId = tmpMessage.getId();
			    holder.downloadFileButton
				    .setOnClickListener(new DownloadAttachmentListener(
					    this, attachmentLink, messageId));
			}
			// Status overrides the button chosen above. Status 2 hides the download button and
			// attaches the bar that downloadAttachment stored. Status 1 shows the open button,
			// pointed at the saved local link.
			if (tmpMessage.getStatus() == 2) {
			    holder.downloadFileButton.setVisibility(View.GONE);
			    ProgressBar pb = this.getMessProvider()
				    .findProgressBarById(tmpMessage.getId());
			    holder.progressBar = pb;
			    if (pb != null) {
				holder.attachmentLayout.addView(pb);
			    }
			} else if (tmpMessage.getStatus() == 1) {
			    holder.downloadFileButton.setVisibility(View.GONE);
			    holder.openFileButton.setVisibility(View.VISIBLE);
			    String fileLocalUrl = tmpMessage
				    .getAttachmentLocalLink();
			    holder.openFileButton
				    .setOnClickListener(new OpenAttachmentListener(
					    this, fileLocalUrl));
			}
		    } else {
			// INVISIBLE still takes up space, so the height is also set to 0 to collapse the
			// attachment area.
			holder.attachmentLayout.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams attachmentLayerLP = (LinearLayout.LayoutParams) holder.attachmentLayout
				.getLayoutParams();
			attachmentLayerLP.height = 0;
			holder.attachmentLayout
				.setLayoutParams(attachmentLayerLP);
		    }
		    // getSendDate is passed to Date, so it is read as epoch milliseconds.
		    holder.infoLabel.setText(df.format(new Date(tmpMessage
			    .getSendDate())));
		    holder.bodyLabel.setText(tmpMessage.getBody());
		    holder.bodyLabel.setFocusable(false);
		    holder.bodyLabel.setFocusableInTouchMode(false);
		    /* 根据是否已读调整未读标记的宽度 */
		    if (tmpMessage.isRead()) {
			// The unread marker is hidden by setting its width to 0 rather than by changing
			// visibility. Unread rows get a width of 20 pixels.
			holder.messageReadImage.getLayoutParams().width = 0;
		    } else {
			holder.messageReadImage.getLayoutParams().width = 20;
		    }
		} catch (Exception e) {
		    // Any exception while filling the row is printed, and the partly filled view is still
		    // returned.
		    e.printStackTrace();
		}
	    } else {
		tv = null;
	    }
	}
	return tv;
    }

    // ********************************************************************************
    /**
     * 设置“incomingCellLayout”
     */
    public final void setIncomingCellLayout(int layoutResourceID) {
	this.incomingCellLayout = layoutResourceID;
    }

    // ********************************************************************************
    /**
     * 设置“messageProvider”
     */
    public final void setMessProvider(ProgressMessageList messProvider) {
	// This must be set before the list first calls getView.
	this.messageProvider = messProvider;
    }

    // ********************************************************************************
    /**
     * 设置“normalCellLayout”
     */
    public final void setNormalCellLayout(int layoutResourceID) {
	// Only the stored value changes. getView inflates the incoming and outgoing layouts, and those
	// keep whatever values they already hold.
	this.normalCellLayout = layoutResourceID;
    }

    // ********************************************************************************
    /**
     * 设置“outgoingCellLayout”
     */
    public final void setOutgoingCellLayout(int layoutResourceID) {
	this.outgoingCellLayout = layoutResourceID;
    }

}
