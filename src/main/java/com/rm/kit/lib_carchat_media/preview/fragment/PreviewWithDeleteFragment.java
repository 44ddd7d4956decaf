/*
 * Shows one image in a full-screen preview, choosing its source and its view from the arguments
 * that newInstance stores. onAttach requires the host to implement FragmentCallbackActivity.
 * onViewCreated reads the arguments and shows paths containing ".gif" in PhotoView and all other
 * paths in LargeImageView. showImage then loads from a local file, the downloads folder, the
 * original address, or a screen-sized address with progress. For remote images a label offers the
 * original; tapping it stores a preference flag keyed by the address plus "big_pic", which later
 * loads and saves read to use the original instead of the sized copy.
 */
package com.rm.kit.lib_carchat_media.preview.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.rm.kit.lib_carchat_media.R;
import com.rm.kit.lib_carchat_media.picker.dialog.SaveImageDialog;
import com.rm.kit.lib_carchat_media.picker.dialog.TipDialog;
import com.rm.kit.lib_carchat_media.picker.fragmentcallbackactivity.FragmentCallbackActivity;
import com.rm.kit.lib_carchat_media.picker.largeimg.LargeImageView;
import com.rm.kit.lib_carchat_media.picker.largeimg.LoadImageListener;
import com.rm.kit.lib_carchat_media.picker.loadpicturesave.ImageDownloadUtils;
import com.rm.kit.lib_carchat_media.picker.utils.FileSizeUtil;
import com.rm.kit.lib_carchat_media.picker.utils.GlideUtils;
import com.rm.kit.lib_carchat_media.picker.utils.ImageQualityConfigUtils;
import com.rm.kit.lib_carchat_media.picker.utils.LibMideaNetworkUtils;
import com.rm.kit.lib_carchat_media.picker.utils.PathUtils;
import com.rm.kit.lib_carchat_media.picker.utils.SharePreferenceUtils;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * to use {@link #newInstance(String, boolean, int)} instead
 */
public class PreviewWithDeleteFragment extends Fragment{

	private static final String TAG = "PreviewWithDeleteFragment";

	private PhotoView photoView;

	/**
	 * 点击删除调用到的callback,用于告知activity销毁fragment
	 */
	FragmentCallbackActivity fragmentCallbackActivity = null;
	/**
	 * initImage hides one of photoView and this view, and the other one shows the image.
	 */
	private LargeImageView iv_largeImageView;
	TextView photo_wall_img_size = null;
	String url;
	ProgressBar pb;
	/**
	 * initImage overwrites this from the arguments; when false, showImage uses the sized address,
	 * shows the original-size label and adds long-press saving.
	 */
	boolean isLocal = true;        //是否是本地数据


	TipDialog tipDialog = null;            //提示框
	SaveImageDialog saveImageDialog = null;//保存图片提示框


	/**
	 * Screen width in pixels, passed to ImageQualityConfigUtils.configPicUrl to size the reduced
	 * address; it stays zero until initImage runs.
	 */
	int screenWidth = 0;
	private int mFromKey;

	/**
	 * Stores the values under "url", "ISLOCAL" and "FROM_KEY", the keys initImage reads back, so
	 * they are kept in the arguments Bundle rather than in fields.
	 */
	public static PreviewWithDeleteFragment newInstance(String photoPath, boolean isLocal, int fromKey) {
		final Bundle args = new Bundle();
		args.putString("url", photoPath);
		args.putBoolean("ISLOCAL", isLocal);
		args.putInt("FROM_KEY", fromKey);
		final PreviewWithDeleteFragment fragment = new PreviewWithDeleteFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The interface is checked here so that a tap on the image can call onCallBack later; a
		// host without it fails at attach time with IllegalArgumentException instead of at the
		// first tap.
		if (context instanceof FragmentCallbackActivity) {
			fragmentCallbackActivity = ((FragmentCallbackActivity) context);
		} else {
			throw new IllegalArgumentException("activity must implements FragmentCallbackActivity");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must supply imgPic, iv_largeImageView, pb and photo_wall_img_size, because
		// initImage and showImage use all four views.
		View view = inflater.inflate(R.layout.lib_carchat_media_fragment_item_preview, container, false);
		photoView = view.findViewById(R.id.imgPic);
		iv_largeImageView = view.findViewById(R.id.iv_largeImageView);
		//进度条，加载图片过程中显示
		pb = view.findViewById(R.id.pb);
		//显示图片信息的textView
		photo_wall_img_size = view.findViewById(R.id.photo_wall_img_size);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initImage runs here rather than in onCreateView so that every view field is already
		// assigned.
		initImage();
	}

	private void initImage() {
		// Needs the arguments set by newInstance; without them getArguments returns null and this
		// line throws.
		url = getArguments().getString("url");
		mFromKey = getArguments().getInt("FROM_KEY");
		isLocal = getArguments().getBoolean("ISLOCAL");
		//获取手机屏幕宽度信息，用于按屏幕宽度加载图片
		WindowManager windowManager = getActivity().getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		// 当是gif图时，按照普通图片加载使用photoview进行展示
		if (url.toLowerCase().contains(".gif")) {
			iv_largeImageView.setVisibility(View.GONE);
			photoView.setEnabled(true);
			showImage(photoView);
		} else {
			// 非动图使用LargeImageView展示
			photoView.setVisibility(View.GONE);
			iv_largeImageView.setBackgroundColor(Color.BLACK);// 设置查看大图页面背景为黑色
			iv_largeImageView.setEnabled(true);
			showImage(iv_largeImageView);
		}
	}

	/**
	 * 展示查看大图图片接口
	 */
	private void showImage(final ImageView image) {
		// The checks run in order and the first one that matches wins: url as a local path, url
		// under the downloads folder, the original already requested, and otherwise a load with
		// progress.
		File file = new File(url);
		// The two-argument File constructor treats url as a child path, so a url "x/y.jpg" is
		// looked up as "x/y.jpg" inside the downloads folder.
		final File downloadedFile = new File(PathUtils.getExternalDownloadsPath(), url);
		if (file.exists()) {//已经找到本地地址，展示本地图片
			GlideUtils.loadImage(getActivity(), file, image, mFromKey);
			//隐藏查看大图的textView，隐藏progressbar
			photo_wall_img_size.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
		} else if (downloadedFile.exists()) { // 下载文件夹中是否有该图片
			GlideUtils.loadImage(getActivity(), downloadedFile, image, mFromKey);
			//隐藏查看大图的textView，隐藏progressbar
			photo_wall_img_size.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
		} else if (SharePreferenceUtils.readBoolean(getActivity(), url + "big_pic", false)) {
			//加载原图，不需要进度条加载
			if (url.toLowerCase().contains(".gif")) {
				// The "big_pic" flag means the original was requested before, so the source
				// address loads directly, with no progress bar or label.
				GlideUtils.showImageBySourceGif(getActivity(), url, image, mFromKey);
			} else {
				GlideUtils.showImageBySource(getActivity(), url, image, mFromKey);
			}
			photo_wall_img_size.setVisibility(View.GONE);
			pb.setVisibility(View.GONE);
		} else {
			String iconurl;
			if (url.toLowerCase().contains(".gif")) {
				// GIFs skip the sized copy and set the flag at once, so the next open takes the
				// original-source branch.
				iconurl = url;
				photo_wall_img_size.setVisibility(View.GONE);
				SharePreferenceUtils.keepContent(getActivity(), url + "big_pic", true);// 以地址+big_pic作为key
			} else {
				if (!isLocal) {
					// Remote still images request a copy sized to screenWidth; local ones keep url
					// unchanged.
					iconurl = ImageQualityConfigUtils.configPicUrl(getActivity(), url, screenWidth);
				} else {
					iconurl = url;
				}
				photo_wall_img_size.setVisibility(View.VISIBLE);
			}
			//加载压缩图片，需要进度条加载
			GlideUtils.showImageWithProgress(getActivity(), iconurl, image, new LoadImageListener() {
				@Override
				public void onProgress(long progress, long total) {
					Log.i(TAG, progress + "----" + total);
					int percent = 0;
					// Both values are checked so the division never runs on a zero total; progress
					// 512 of 2048 gives 51200 / 2048 = 25 percent, computed in long before the
					// cast.
					if (progress != 0 && total != 0) {
						percent = (int) ((progress * 100) / total);
					}
					photo_wall_img_size.setText("查看原图（" + percent + "%）");
				}

				@Override
				public void onResourceReady(File resource, Transition<? super File> transition) {
					pb.setVisibility(View.GONE);
					photo_wall_img_size.setVisibility(View.GONE);
				}

				@Override
				public void onLoadFailed(Drawable errorDrawable) {
					super.onLoadFailed(errorDrawable);
					pb.setVisibility(View.GONE);
					Toast.makeText(getActivity(), "图片下载失败", Toast.LENGTH_LONG).show();
				}

			}, mFromKey);
		}

		// 非本地图片，显示查看原图的大小并可点击加载原图
		if (!isLocal) {
			String totalSize = "";
			String sizeSign = SharePreferenceUtils.readString(getActivity(), "sizesign");
			// The size is read only when the url has at least three pieces around the marker from
			// preferences: with marker "#", "a#2048#b" splits into a, 2048 and b, and 2048 is
			// formatted. split treats the marker as a regular expression, and a piece that is not
			// a number makes Long.valueOf throw NumberFormatException.
			if (!TextUtils.isEmpty(sizeSign) && !TextUtils.isEmpty(url) && url.split(sizeSign).length > 2) {
				totalSize = url.split(sizeSign)[1];
				photo_wall_img_size.setText("查看原图（" + FileSizeUtil.FileSizeFormat(Long.valueOf(totalSize)) + "）");
			} else {
				String params = SharePreferenceUtils.readString(getActivity(), "url_path");
				// The query saved under "url_path" is appended after "?", so a "_b_" marker can
				// also be found in that query.
				String urlPath = url + "?" + params;
				if (!TextUtils.isEmpty(urlPath)) {
					if (urlPath.contains("_b_")) {
						String[] sizeParts = urlPath.split("_b_");
						// The size sits between two markers; after a single one comes the rest of the
						// address and the appended query.
						if (sizeParts.length > 2) {
							Float byteCount = Float.valueOf(sizeParts[1]);
							// sizeParts[1] is read as a byte count and shown in KB, or in M above
							// 1024 KB. Integer division truncates: 3145728 bytes gives 3072 KB,
							// then 3M; 1536000 bytes gives 1500 KB, then 1M.
							int size = (int) (byteCount / 1024);
							if (size > 1024) {
								size = size / 1024;
								setImageSize("查看原图 (" + size + "M)");
							} else {
								setImageSize("查看原图 (" + size + "KB)");
							}
						} else {
							setImageSize("查看原图");
						}
					} else {
						setImageSize("查看原图");
					}
				} else {
					setImageSize("查看原图");
				}

			}
			// The label loads the original only when a network is available; otherwise it shows a
			// toast and the label stays as it was.
			photo_wall_img_size.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!LibMideaNetworkUtils.isNetworkAvailable(getActivity())) {
						Toast.makeText(getActivity(), "请检查网络...", Toast.LENGTH_LONG).show();
					} else {
						setLookUploadImage(image);
					}
				}
			});
		}

		// A tap on the image, local or remote, asks the host to close the preview.
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentCallbackActivity.onCallBack();//点击关闭查看大图页面，返回到拍摄或者相册页面
			}
		});
		if (!isLocal) {
			image.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					setLongPictureSaveImage(image);//长按查看大图展示保存图片提示框
					return false;
				}
			});
		}
	}

	/**
	 * 长按查看大图展示保存图片提示框
	 */
	final void setLongPictureSaveImage(final ImageView image) {

		// The dialog and its listener are created once and reused; onDestroyView drops the
		// reference, so the next view builds a new dialog.
		if (saveImageDialog == null) {
			saveImageDialog = new SaveImageDialog(getActivity());
			saveImageDialog.setClicklistener(new SaveImageDialog.ClickListenerInterface() {
				@Override
				public void doConfirm() {

					if (!LibMideaNetworkUtils.isNetworkAvailable(getActivity())) {
						Toast.makeText(getActivity(), "请检查网络...", Toast.LENGTH_LONG).show();
					} else {
						// Saving follows the same choice as displaying: the original address once
						// the flag is set, otherwise the screen-sized address.
						if (SharePreferenceUtils.readBoolean(getActivity(), PreviewWithDeleteFragment.this.url + "big_pic",
								false)) {
							new ImageDownloadUtils().downloadPicByDownloadManager(getActivity(),
									PreviewWithDeleteFragment.this.url);
						} else {
							String iconurl =
									ImageQualityConfigUtils.configPicUrl(getActivity(), url, screenWidth);
							new ImageDownloadUtils().downloadPicByDownloadManager(getActivity(), iconurl);
						}
					}

					// The dialog is dismissed in both cases, including when there is no network.
					saveImageDialog.dismiss();
				}
			});
		}
		if (!saveImageDialog.isShowing()) {
			saveImageDialog.show();
		}
	}

	/**
	 * 加载原图
	 */
	final void setLookUploadImage(final ImageView imageView) {

		// The flag is stored before any load, so even a GIF or a failed load marks the url, and
		// later opens and saves use the original address.
		SharePreferenceUtils.keepContent(getActivity(), url + "big_pic", true);
		// For GIFs nothing more is loaded here, since the original is already shown; only the flag
		// changes.
		if (!url.toLowerCase().contains(".gif")) { //gif图不再加载原图
			pb.setVisibility(View.VISIBLE);

			// 调用原图加载逻辑
			GlideUtils.showImageBySourceWithProgress(getActivity(), url, imageView, mFromKey,
					new LoadImageListener() {
						@Override
						public void onProgress(long progress, long total) {
							Log.i("111111111111111", progress + "----" + total);
							int percent = 0;
							if (progress != 0 && total != 0) {
								percent = (int) ((progress * 100) / total);
							}
							photo_wall_img_size.setText("查看原图（" + percent + "%）");
							// The spinner is hidden on the first progress report, and the label
							// percentage shows progress from then on.
							pb.setVisibility(View.GONE);
						}

						@Override
						public void onResourceReady(File resource, Transition<? super File> transition) {
							pb.setVisibility(View.GONE);
							photo_wall_img_size.setVisibility(View.GONE);
						}

						@Override
						public void onLoadFailed(Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							pb.setVisibility(View.GONE);
							Toast.makeText(getActivity(), "图片下载失败", Toast.LENGTH_LONG).show();
						}

					});
		}
	}

	/**
	 * 展示提示框：isStartSaveImage为true时保存图片，否则查看原图
	 */
	public void onStartShowDialog(final ImageView imgSaveToSd, boolean isStartSaveImage) {
		// A single TipDialog is reused across calls and is created lazily on the first one.
		if (tipDialog == null) {
			tipDialog = new TipDialog(getActivity());
		}
		// The listener is set on each call, so it acts on this call's flag and image.
		tipDialog.setClicklistener(new TipDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				if (isStartSaveImage) {
					getNetImageData(url);//保存图片到本地
				} else {
					setLookUploadImage(imgSaveToSd);//查看大图
				}
				tipDialog.dismiss();
			}

			@Override
			public void doCancel() {
				tipDialog.dismiss();
			}
		});
		if (!tipDialog.isShowing()) {
			tipDialog.show();
		}

	}

	/**
	 * 在子线程中下载网络图片并保存到本地
	 */
	private void getNetImageData(final String url) {
		// The download runs off the UI thread. On completion the file is inserted into MediaStore,
		// and a scan broadcast refreshes the gallery, through the application, since the preview
		// may be closed by then.
		final Context context = getActivity().getApplicationContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				//下载图片并保存到本地，并回调系统相册扫描方法
				ImageDownloadUtils.doDownload(context, url, new ImageDownloadUtils.DownloadImageListener() {

					// A failed download is silently ignored, with no toast or log.
					public void onFail() {
					}

					public void onComplete(String path) {
						//下载完成通知相册更新
						if (!TextUtils.isEmpty(path)) {
							File imageFile = new File(path);
							// A reported path whose file no longer exists ends the callback before
							// MediaStore or the broadcast is touched.
							if (!imageFile.exists()) {
								return;
							}

							try {
								// The path is also used as the title; if the file is missing, the
								// stack trace is printed and the scan broadcast is still sent.
								MediaStore.Images.Media.insertImage(context.getContentResolver(),
										imageFile.getAbsolutePath(), path, null);
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}

							// 最后通知图库更新
							context.sendBroadcast(
									new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 查看原图展示图片的大小
	 */
	private void setImageSize(final String content) {
		// post queues the update on the view's UI-thread message queue, so callers on any thread
		// can set the label text.
		photo_wall_img_size.post(new Runnable() {
			public void run() {
				photo_wall_img_size.setText(content);
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the references are cleared, without dismissing the dialogs, so the next view
		// creates fresh dialogs bound to its own image.
		if (saveImageDialog != null) {
			saveImageDialog = null;
		}
		if (tipDialog != null) {
			tipDialog = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached fragment keeps no reference to its former host.
		fragmentCallbackActivity = null;
	}

}
