/*
 * Backs a chat-history list: raw history records are wrapped in row models that pick a layout side
 * and a body kind, and each row is then inflated and filled with a timestamp, an avatar and a
 * text, HTML, picture or voice body. Tapping a voice bubble starts playback on a worker thread
 * through one shared MediaPlayer and one shared animation, and a tap while any clip is playing
 * stops it instead. Callers feed rows with addAll (prepended) or add (appended, no refresh), and
 * should call stopVoice to release the player.
 */
package com.elterel.student.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.elterel.base.activity.ImageShowActivity;
import com.elterel.base.util.GlideCircleTransform;
import com.elterel.base.util.StringUtil;
import com.elterel.base.view.ViewHolder;
import com.elterel.student.R;
import com.elterel.student.activity.WebActivity;
import com.elterel.student.meta.URLImageParser;
import com.elterel.student.meta.resp.QryHistoryResp;
import com.elterel.student.meta.resp.QryHistoryResp.Response_Body.Data;
import com.elterel.student.util.CornersTransform;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.EMLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xml.sax.XMLReader;

public class HistoryChatAdapter extends BaseAdapter implements OnBufferingUpdateListener,
		OnPreparedListener {

	/**
	 * Row models in display order; every position-based lookup reads this list.
	 */
	private List<ModelHistoryChat> dataList;

	private Context context;

	private final LayoutInflater mLayoutInflater;

	private OnItemClickListener itemClickListener;

	/**
	 * Row model: itemType picks the layout (0 right, 1 left, any other value middle) and msgType
	 * picks which body views are shown.
	 */
	public static class ModelHistoryChat {

		public static final int TYPE_ITEM_SEND = 0;

		public static final int TYPE_ITEM_REVICE = 1;

		public static final int TYPE_MSG_TEXT = 2;

		public static final int TYPE_MSG_PICTURE = 3;

		public static final int TYPE_MSG_VOICE = 4;

		public static final int TYPE_MSG_VIDEO = 5;

		public int itemType = TYPE_ITEM_SEND;

		public int msgType = TYPE_MSG_TEXT;

		public Data bizmessage;

		public ModelHistoryChat(Data bizmessage) {
			super();
			this.bizmessage = bizmessage;
		}

	}

	public HistoryChatAdapter(Context context) {
		super();
		this.context = context;
		dataList = new ArrayList<ModelHistoryChat>();
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
    }
    /**
     * Animation of the bubble that last started playing; stopVoiceAnim stops whichever drawable
     * this holds, not necessarily the tapped row's.
     */
    private AnimationDrawable voiceAnimation = null;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The recycled view is discarded, so every row is inflated fresh and never carries a
		// layout from a row of a different side.
		convertView = null;
		if (getItemViewType(position) == ModelHistoryChat.TYPE_ITEM_SEND) {
			convertView = mLayoutInflater.inflate(R.layout.history_item_right, null, false);
		} else if (getItemViewType(position) == ModelHistoryChat.TYPE_ITEM_REVICE) {
			convertView = mLayoutInflater.inflate(R.layout.history_item_left, null, false);
		} else {
			convertView = mLayoutInflater.inflate(R.layout.history_item_middle, null, false);
		}
		initItem(convertView, position);
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return dataList.get(position).itemType;
	}

	/**
	 * Binds one row; the tvTimestamp check allows layouts without a timestamp view.
	 */
	private void initItem(View convertView, int position) {
		final ModelHistoryChat modelHistoryChat = dataList.get(position);
		ImageView icon = ViewHolder.get(convertView, R.id.img_avatar);
		ImageView imgPicture = ViewHolder.get(convertView, R.id.imgv_picture);
		final ImageView imgVoice = ViewHolder.get(convertView, R.id.iv_voice);
		
		TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
		TextView tvMsg = ViewHolder.get(convertView, R.id.tv_message);
		View  layoutMsg = ViewHolder.get(convertView, R.id.layout_msg);
		TextView tvTimestamp = ViewHolder.get(convertView, R.id.timestamp);
		if (tvTimestamp != null) {
			// A missing time is replaced by the current millis and written back into the record,
			// so later binds and the next row's comparison see the same value; a non-numeric time
			// makes parseLong throw.
			if (StringUtil.isEmpty(modelHistoryChat.bizmessage.getCreatetime())) {
				modelHistoryChat.bizmessage.setCreatetime(""
						+ Calendar.getInstance().getTimeInMillis());
			}
			// The first row always shows its time; later rows show it only when it is not close to
			// the previous row's time.
			if (position == 0) {
				tvTimestamp.setText(DateUtils.getTimestampString(new Date(Long
						.parseLong(modelHistoryChat.bizmessage.getCreatetime()))));
				tvTimestamp.setVisibility(View.VISIBLE);
			} else {
				// 与前一条消息时间相近时不显示时间戳
				ModelHistoryChat prevMessage = dataList.get(position - 1);
				if (StringUtil.isEmpty(prevMessage.bizmessage.getCreatetime())) {
					prevMessage.bizmessage.setCreatetime(""
							+ Calendar.getInstance().getTimeInMillis());
				}
				if (prevMessage != null
						&& DateUtils.isCloseEnough(Long.parseLong(modelHistoryChat.bizmessage
								.getCreatetime()), Long.parseLong(prevMessage.bizmessage
								.getCreatetime()))) {
					tvTimestamp.setVisibility(View.GONE);
				} else {
					tvTimestamp.setText(DateUtils.getTimestampString(new Date(Long
							.parseLong((modelHistoryChat.bizmessage.getCreatetime())))));
					tvTimestamp.setVisibility(View.VISIBLE);
				}
			}
		}
		initItemClickListener(convertView, modelHistoryChat, position);
		String headUrl = modelHistoryChat.bizmessage.getHeadurl();
		// Left-side (received) rows fall back to the doctor icon, all others to the baby icon,
		// both when the URL is empty and when loading fails.
		if (StringUtil.isEmpty(headUrl)) {
			if (modelHistoryChat.itemType == ModelHistoryChat.TYPE_ITEM_REVICE) {
				icon.setImageResource(R.drawable.icon_default_doctor);
			} else {
				icon.setImageResource(R.drawable.icon_default_baby);
			}
		} else {
			if (modelHistoryChat.itemType == ModelHistoryChat.TYPE_ITEM_REVICE) {
				Glide.with(context).load(headUrl)
						.error(R.drawable.icon_default_doctor)
						.transform(new GlideCircleTransform(convertView.getContext()))
						.into(icon);
			} else {
				Glide.with(context).load(headUrl)
						.error(R.drawable.icon_default_baby)
						.transform(new GlideCircleTransform(convertView.getContext()))
						.into(icon);
			}
		}
		tvName.setText(modelHistoryChat.bizmessage.getSenderid());
		tvName.setVisibility(View.GONE);
		if (modelHistoryChat.msgType == ModelHistoryChat.TYPE_MSG_TEXT) {
			layoutMsg.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.VISIBLE);
			imgPicture.setVisibility(View.GONE);
			imgVoice.setVisibility(View.GONE);
			// Send and receive rows get emoji-converted text; middle rows treat the content as
			// HTML with inline images loaded by URLImageParser.
			if (modelHistoryChat.itemType == ModelHistoryChat.TYPE_ITEM_SEND
					|| modelHistoryChat.itemType == ModelHistoryChat.TYPE_ITEM_REVICE) {
				tvMsg.setText(EaseSmileUtils.getSmiledText(context, modelHistoryChat.bizmessage
						.getContent()));
			} else {
				// Needed so the clickable spans set below respond to taps.
				tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
				URLImageParser p = new URLImageParser(tvMsg, context);
				Spanned htmlSpan = Html.fromHtml(modelHistoryChat.bizmessage.getContent(), p,
						new Html.TagHandler() {

							@Override
							public void handleTag(boolean opening, String tag,
									Editable output, XMLReader xmlReader) {
							}
						});
				// Copied into a mutable builder so each URLSpan can be swapped for a span that
				// opens WebActivity.
				SpannableStringBuilder style = new SpannableStringBuilder(htmlSpan);
				// 获得Url链接
				URLSpan[] spans = style.getSpans(0, htmlSpan.length(), URLSpan.class);
				// 将每一个url链接进行处理
				for (URLSpan span : spans) {
					// 设置Url的点击事件
					setLinkClickable(style, span);
				}
				tvMsg.setText(style, BufferType.SPANNABLE);
			}
		} else if (modelHistoryChat.msgType == ModelHistoryChat.TYPE_MSG_PICTURE) {
			layoutMsg.setVisibility(View.GONE);
			tvMsg.setVisibility(View.GONE);
			imgPicture.setVisibility(View.VISIBLE);
			imgVoice.setVisibility(View.GONE);
			// For picture messages the content field is the image URL.
			final String pictureUrl = modelHistoryChat.bizmessage.getContent();
			if (StringUtil.isEmpty(pictureUrl)) {
				imgPicture.setVisibility(View.GONE);
			} else {
				Glide.with(context).load(pictureUrl)
						.transform(new CornersTransform(context, 8))
						.into(imgPicture);
			}
			// Opens a one-image viewer: a single-item path list with position 0.
			imgPicture.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					ArrayList<String> selectedPhotos = new ArrayList<String>();
					selectedPhotos.add(pictureUrl);
					Intent showIntent = new Intent(context, ImageShowActivity.class);
					showIntent.putStringArrayListExtra("imagePath", selectedPhotos);
					showIntent.putExtra("show_type", 1);
					showIntent.putExtra("position", 0);
					context.startActivity(showIntent);
				}

			});
		} else if (modelHistoryChat.msgType == ModelHistoryChat.TYPE_MSG_VOICE) {
			layoutMsg.setVisibility(View.VISIBLE);
			tvMsg.setVisibility(View.GONE);
			imgPicture.setVisibility(View.GONE);
			imgVoice.setVisibility(View.VISIBLE);
			tvMsg.setText(EaseSmileUtils.getSmiledText(context, modelHistoryChat.bizmessage
					.getContent()));
			imgVoice.setOnClickListener(new OnClickListener() {

				@SuppressLint("ResourceType")
				@Override
				public void onClick(View v) {
					// Setting the animation resource here is what lets playVoice cast the drawable
					// to AnimationDrawable.
					if (getItemViewType(position) == ModelHistoryChat.TYPE_ITEM_SEND) {
						imgVoice.setImageResource(R.anim.voice_to_icon);
					} else {
						imgVoice.setImageResource(R.anim.voice_from_icon);
					}
                    
					// 判断是否是来自环信的音频
					if (modelHistoryChat.bizmessage.isFromHuanxin()) {
						// 获取语音信息提示信息
						String ms = context.getResources().getString(
								R.string.Is_download_voice_click_later);
						// Records from the chat SDK are looked up by msgId; if the SDK has no such
						// message, only a toast is shown.
						EMMessage message = EMClient.getInstance().chatManager()
								.getMessage(modelHistoryChat.bizmessage.getMsgId());
						if (message == null) {
							Toast.makeText(context, ms, Toast.LENGTH_SHORT).show();
							return;
						}
						EMVoiceMessageBody voiceBody = (EMVoiceMessageBody) message.getBody();
						// 如果是自己发送的
						if (message.direct() == EMMessage.Direct.SEND) {
							playVoice(position, imgVoice, voiceBody.getLocalUrl());
						} else {
							// 如果是接收的
							if (message.status() == EMMessage.Status.SUCCESS) {
								File file = new File(voiceBody.getLocalUrl());
								if (file.exists() && file.isFile()) {
									playVoice(position, imgVoice, voiceBody.getLocalUrl());
								} else {
									EMLog.e("VoicePlayClickListener", "file not exist");
								}
							} else if (message.status() == EMMessage.Status.INPROGRESS) {
								Toast.makeText(context, ms, Toast.LENGTH_SHORT).show();
							} else if (message.status() == EMMessage.Status.FAIL) {
								Toast.makeText(context, ms, Toast.LENGTH_SHORT).show();

								// 重新进行下载
								new AsyncTask<Void, Void, Void>() {
									@Override
									protected Void doInBackground(Void... params) {
										EMClient.getInstance().chatManager()
												.downloadAttachment(message);
										return null;
									}

									@Override
									protected void onPostExecute(Void aVoid) {
										super.onPostExecute(aVoid);
										notifyDataSetChanged();
									}
								}.execute();
							}
						}
					} else {
						// Records from other sources pass their content straight to the player as
						// the data source.
						playVoice(position, imgVoice, modelHistoryChat.bizmessage.getContent());
					}
				}
			});
		}
	}

	/**
	 * One player shared by all rows; non-null means a clip is loaded or playing, and the next tap
	 * then stops it.
	 */
	public MediaPlayer mediaPlayer;
	/**
	 * Starts the animation on the caller's thread, then toggles playback off the UI thread because
	 * prepare() blocks.
	 */
	private void playVoice(int position, ImageView imgVoice, String url) {

		voiceAnimation = (AnimationDrawable) imgVoice.getDrawable();

		voiceAnimation.start();

		// 开启一个线程去播放音频
		new Thread() {
			public void run() {
				try {
					// With no player, a new one is built, given the source and prepared; playback
					// itself starts in onPrepared.
					if (mediaPlayer == null) {

						mediaPlayer = new MediaPlayer();

						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.setOnBufferingUpdateListener(HistoryChatAdapter.this);
						mediaPlayer.setOnPreparedListener(HistoryChatAdapter.this);
						// On completion the player is released and nulled so the next tap starts
						// fresh, and the bubble returns to its static icon.
						mediaPlayer
								.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
									/**
									 * 音频播放完成后处理
									 */
									@Override
									public void onCompletion(MediaPlayer mpmp) {
										// 播放音频完成后停止动画
										mediaPlayer.release();
										mediaPlayer = null;

										stopVoiceAnim(position, imgVoice);

										if (mediaPlayer != null) {
											mediaPlayer.stop();
											mediaPlayer.release();
										}
									}
								});

						mediaPlayer.reset();

						mediaPlayer.setDataSource(url);
						if (mediaPlayer != null) {
							mediaPlayer.prepare();
						}
					} else {
						// Tapping any voice bubble while playing stops the current clip rather
						// than starting the tapped one.
						stopVoiceAnimOnUiThread(position, imgVoice);

						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}
				} catch (Exception e) {
					// Any failure, such as a bad path or a prepare error, releases the player so
					// that the next tap plays again, and restores the static voice icon.
					if (mediaPlayer != null) {
						mediaPlayer.release();
						mediaPlayer = null;
					}
					stopVoiceAnimOnUiThread(position, imgVoice);
				}
			};
		}.start();
	}

	/**
	 * Used from the worker thread: posting to the view runs the icon change on the UI thread.
	 */
	private void stopVoiceAnimOnUiThread(final int position, final ImageView v) {
		v.post(new Runnable() {
			@Override
			public void run() {
				stopVoiceAnim(position, v);
			}
		});
	}

	/**
	 * 停止语音播放动画
	 * 
	 * @param position
	 *            对应的listItem位置
	 * @param v
	 *            显示语音播放动画的View
	 */
	private void stopVoiceAnim(int position, ImageView v) {
		voiceAnimation.stop();

		// The position selects the static icon: outgoing for send rows, incoming otherwise.
		if (getItemViewType(position) == ModelHistoryChat.TYPE_ITEM_SEND) {
			v.setImageResource(R.drawable.ease_chatto_voice_playing);
		} else {
			v.setImageResource(R.drawable.ease_chatfrom_voice_playing);
		}
	}

	/**
	 * The listener field is read at click time, so a listener set after binding still receives
	 * clicks; with none set, clicks do nothing.
	 */
	private void initItemClickListener(View convertView, final ModelHistoryChat modelHistoryChat,
			final int position) {
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener == null) {
					return;
				} else {
					itemClickListener.onHistoryItemClickListener(v, modelHistoryChat, position);
				}
			}
		});
	}

	public interface OnItemClickListener {
		public void onHistoryItemClickListener(View itemView, ModelHistoryChat modelHistoryChat,
				int position);
	}

	/**
	 * Inserts at 0, 1, 2…, so the batch goes before existing rows in its own order: [C, D] plus
	 * [A, B] becomes [A, B, C, D].
	 */
	public void addAll(List<QryHistoryResp.Response_Body.Data> list) {
		int index = 0;
		for (Data data : list) {
			ModelHistoryChat modelHistoryChat = getModelHistoryChat(data);
			dataList.add(index++, modelHistoryChat);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends at the end without notifying, so the caller must refresh; a record whose content
	 * equals the fixed string is dropped.
	 */
	public void add(Data data) {
		ModelHistoryChat modelHistoryChat = getModelHistoryChat(data);
		if (!data.getContent().equals("教师已收到您送出的心意，感谢您的支持")) {
			dataList.add(modelHistoryChat);
		}
	}

	@NonNull
	private ModelHistoryChat getModelHistoryChat(Data data) {
		ModelHistoryChat modelHistoryChat = new ModelHistoryChat(data);
		if (data.getSendertype() == null) {
			modelHistoryChat.itemType = ModelHistoryChat.TYPE_ITEM_SEND;
		} else {
			modelHistoryChat.itemType = Integer.parseInt(data.getSendertype());
		}

		if (("text").equals(data.getMsgtype())) {
			modelHistoryChat.msgType = ModelHistoryChat.TYPE_MSG_TEXT;
		} else if (("picture").equals(data.getMsgtype())) {
			modelHistoryChat.msgType = ModelHistoryChat.TYPE_MSG_PICTURE;
		} else if (("audio").equals(data.getMsgtype())) {
			modelHistoryChat.msgType = ModelHistoryChat.TYPE_MSG_VOICE;
		}
		return modelHistoryChat;
	}

	public void clear() {
		dataList.clear();
		notifyDataSetChanged();
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * The worker thread never calls start itself; playback begins only when this callback fires.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		player.start();
	}

	/**
	 * Buffering progress is ignored; the method exists because the adapter is registered as the
	 * player's buffering listener.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
	/**
	 * Range and flags are read before the URLSpan is removed, since a removed span no longer
	 * reports them; a link over characters 5–12 keeps exactly 5–12. An empty URL makes the new
	 * span do nothing.
	 */
	private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
            final URLSpan urlSpan) {  
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);  
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);  
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);  
        ClickableSpan clickableSpan = new ClickableSpan() {  
            public void onClick(View view) {  
            	//URl点击事件
            	Intent intent = new Intent() ;
            	String url = urlSpan.getURL() ;
            	if(!TextUtils.isEmpty(url)) {
            		intent.putExtra("url", url) ;
            		intent.putExtra("title", "详情") ;
            		intent.setClass(context, WebActivity.class) ;
            		context.startActivity(intent) ;
            	}
            }  
        };
        clickableHtmlBuilder.removeSpan(urlSpan);  
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);  
    }

	/**
	 * Releases the shared player so a later tap plays again; it does not reset the bubble
	 * animation.
	 */
	public void stopVoice() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
