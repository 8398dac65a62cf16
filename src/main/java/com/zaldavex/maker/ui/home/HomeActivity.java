/*
 * Runs the home screen of a photo editor. It fetches a CategoryList from the API, stores its
 * settings in fields, in EditorConstants and in AdIds, and fills a ViewPager slider with template
 * fragments plus one ad fragment and one link fragment. Most home buttons first pass through
 * InterstitialAds.show, then either run their action or request a permission group with a request
 * code that onRequestPermissionsResult maps back to the same action. Camera and gallery photos are
 * decoded, turned upright and written to the private file tmp.jpg before EditActivity is started
 * for result 141. One shared loading dialog is shown and hidden around these steps.
 */
package com.zaldavex.maker.ui.home;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.shared.util.helpers.Helper;

import com.ads.manager.core.AdIds;
import com.ads.manager.core.InterstitialAds;
import com.ads.manager.core.RewardedAds;
import com.airbnb.lottie.LottieAnimationView;
import com.zaldavex.maker.adapter.HomePagerAdapter;
import com.zaldavex.maker.api.ApiService;
import com.zaldavex.maker.base.BaseEditorActivity;
import com.zaldavex.maker.fragment.LinkFragment;
import com.zaldavex.maker.fragment.NativeAdFragment;
import com.zaldavex.maker.fragment.SliderFragment;
import com.zaldavex.maker.fragment.home.HomePageChangeListener;
import com.zaldavex.maker.fragment.home.PermissionCodes;
import com.zaldavex.maker.fragment.ratio.RatioFragment;
import com.zaldavex.maker.model.CategoryList;
import com.zaldavex.maker.model.Template;
import com.zaldavex.maker.ui.StyleTemplateActivity;
import com.zaldavex.maker.ui.edit.EditActivity;
import com.zaldavex.maker.ui.savedEdit.SavedEditActivity;
import com.zaldavex.maker.ui.savedTemplate.SavedActivity;
import com.zaldavex.maker.util.BitmapLoader;
import com.zaldavex.maker.util.CancelListener;
import com.zaldavex.maker.util.EditorConstants;
import com.zaldavex.maker.util.ImagePicker;
import com.google.android.material.snackbar.Snackbar;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import cover.maker.face.sweet.sefies.R;

import d.m.a.r;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import l.d0;

public class HomeActivity extends BaseEditorActivity {
	public View rootView;
	public DotsIndicator dotsIndicator;
	/**
	 * Number of slider templates from the last stored payload. The pager holds two more pages than
	 * this once the ad and link fragments are inserted, which is why the runnable wraps at
	 * sliderCount + 2.
	 */
	public int sliderCount;

	public View btnCreate, btnMade, btnMyEdit, btnMySave, btnMyRate, btnApp;
	public RatioFragment ratioFragment;
	public int type = 0;
	public String link;
	public int gridCount;
	public ViewPager viewPager;
	/**
	 * currentPage is the page the runnable shows on its next run. autoScroll decides whether the
	 * runnable posts itself again; onPause and reaching the ad page clear it, and onResume sets it
	 * again.
	 */
	public int currentPage = 0;
	public boolean autoScroll = true;
	// Auto-scrolls the slider; scrolling stops once the native ad page is reached.
	public Runnable slideRunnable = new Runnable() {
		@Override
		public void run() {
			// Wraps after the last page: with 3 templates there are 5 pages, indices 0 to 4, so a
			// currentPage of 5 restarts at 0.
			if (currentPage >= sliderCount + 2) {
				currentPage = 0;
			}

			viewPager.setCurrentItem(currentPage);
			if (autoScroll) {
				// The repost comes before currentPage changes, so the delay matches the page just
				// shown: 10 seconds on the ad page, 2 seconds on any other.
				viewPager.postDelayed(this, currentPage == nativeAdsPos ? 10000 : 2000);
			}

			// On the ad page currentPage is not advanced, and autoScroll is cleared 200 ms later.
			// The run already queued for 10 s later therefore shows the same page and does not
			// post itself again.
			if (currentPage == nativeAdsPos) {
				viewPager.postDelayed(() -> {
					autoScroll = false;
				}, 200);
			} else {
				currentPage++;
			}
		}
	};
	public HomePagerAdapter pagerAdapter;
	public List<Fragment> fragments;
	public NativeAdFragment nativeAdFragment;
	public LinkFragment linkFragment;
	public int nativeAdsPos = 0;
	/**
	 * Layout resource handed to both ad-related fragments under the "layout" key; when it is 0
	 * that key is left out of their arguments.
	 */
	public int adsLayoutRes;
	/**
	 * nativeAdsPos and nativeAppPos come from the server and are list indices at which the ad
	 * fragment and the link fragment are inserted into the slider pages.
	 */
	public int nativeAppPos = 0;
	public ImagePicker imagePicker;
	/**
	 * EXIF orientation of the latest gallery pick. onActivityResult stores it before
	 * imagePicker.handleResult runs, so the pick listener can rotate by it.
	 */
	public int imageOrientation;
	public String policyLink;

	public AlertDialog loadingDialog;
	public LottieAnimationView loadingAnimation;

	/**
	 * Time in milliseconds of a pending first back press; 0 means no press is pending.
	 */
	public long lastBackPressed = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home2_activity);
		adsLayoutRes = R.layout.ads_fragment_home2;
		rootView = findViewById(R.id.rootActivity);

		btnCreate = findViewById(R.id.btnCreate);
		btnMade = findViewById(R.id.btnMade);
		btnMyEdit = findViewById(R.id.btnMyEdit);
		btnMySave = findViewById(R.id.btnMySave);
		btnMyRate = findViewById(R.id.btnMyRate);
		btnApp = findViewById(R.id.btnApp);

		viewPager = findViewById(R.id.viewpager);
		dotsIndicator = findViewById(R.id.dots_indicator);

		imagePicker = new ImagePicker(this);
		// Rotates the decoded picture by the stored EXIF value. Every other orientation value,
		// including mirrored ones, leaves the bitmap as decoded.
		imagePicker.onImagePickListener = bitmapPath -> {
			Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
			switch (imageOrientation) {
				case ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = Helper.rotateBitmap(bitmap, 90);
				case ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = Helper.rotateBitmap(bitmap, 180);
				case ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = Helper.rotateBitmap(bitmap, 270);
			}
			openEditorWithBitmap(bitmap);
		};

		AlertDialog.Builder loadingEditBuilder = new AlertDialog.Builder(this);
		View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_loading, null);
		loadingEditBuilder.setView(dialogView);
		loadingAnimation = dialogView.findViewById(R.id.animation_view);

		loadingAnimation.setVisibility(View.VISIBLE);
		loadingAnimation.setAnimation("loading.json");
		loadingAnimation.playAnimation();

		loadingDialog = loadingEditBuilder.create();
		// setCancelable only affects dialogs created after it, so the dialog created again below
		// is the one kept in loadingDialog, and the user cannot dismiss it.
		loadingEditBuilder.setCancelable(false);
		loadingDialog = loadingEditBuilder.create();



		// click event
		btnCreate.setOnClickListener(view -> {
			// Runs only when InterstitialAds.show calls back. If the k.a.b_2.a check on
			// PERMISSIONS_CREATE fails, request code 0 is used, and onRequestPermissionsResult
			// opens the ratio fragment once the grant arrives.
			InterstitialAds.show(this, () -> {
				if (k.a.b_2.a(this, PermissionCodes.PERMISSIONS_CREATE)) {
					showRatioFragment();
				} else {
					ActivityCompat.requestPermissions(this, PermissionCodes.PERMISSIONS_CREATE,
							0);
				}
			});
		});

		// Views tested for null here are optional in the layout; a listener is attached only when
		// the view exists.
		if (btnMade != null) {
			btnMade.setOnClickListener(view -> {
				InterstitialAds.show(this, () -> {
					if (k.a.b_2.a(this, PermissionCodes.PERMISSIONS_TEMPLATE)) {
						openTemplates();
					} else {
						// Request codes tie each button to its follow-up in
						// onRequestPermissionsResult: 3 opens templates, 1 opens saved edits, 4
						// opens saved items.
						ActivityCompat.requestPermissions(this, PermissionCodes.PERMISSIONS_TEMPLATE,
								3);
					}
				});
			});
		}

		if (btnMyEdit != null) {
			btnMyEdit.setOnClickListener(view -> {
				InterstitialAds.show(this, () -> {
					if (k.a.b_2.a(this, PermissionCodes.PERMISSIONS_SAVED_EDIT)) {
						startActivity(new Intent(this,
								SavedEditActivity.class));
					} else {
						ActivityCompat.requestPermissions(this, PermissionCodes.PERMISSIONS_SAVED_EDIT,
								1);
					}
				});
			});
		}
		btnMySave.setOnClickListener(view -> {
			InterstitialAds.show(this, () -> {
				if (k.a.b_2.a(this, PermissionCodes.PERMISSIONS_SAVED)) {
					startActivity(new Intent(this, SavedActivity.class));
				} else {
					ActivityCompat.requestPermissions(this, PermissionCodes.PERMISSIONS_SAVED,
							4);
				}
			});
		});
		btnMyRate.setOnClickListener(view -> {
			// Does nothing until loadCategories has stored a non-empty policyLink. Without a
			// connection, only a toast appears.
			if (!Helper.isEmpty(policyLink)) {
				String link = policyLink;
				if (Helper.isConnected(this)) {
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
					View dialogView2 = getLayoutInflater().inflate(R.layout.policy_view, null, false);
					WebView webView = dialogView2.findViewById(R.id.webview);
					webView.getSettings().setJavaScriptEnabled(true);
					webView.loadUrl(link);
					alertDialog.setView(dialogView2);
					alertDialog.setNegativeButton("Agree",
							null);
					alertDialog.show();
				} else {
					Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
		btnApp.setOnClickListener(view -> {
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			// The shared text is the store listing address built from this app's own package name.
			sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
			sendIntent.setType("text/plain");

			Intent shareIntent = Intent.createChooser(sendIntent, "Share");
			startActivity(shareIntent);
		});

		View openCamera = findViewById(R.id.btnOpenCamera);
		if (openCamera != null) {
			openCamera.setOnClickListener(view -> {
				InterstitialAds.show(this, () -> {
					if (k.a.b_2.a(this, PermissionCodes.PERMISSIONS_CAMERA)) {
						openCamera(2620);
					} else {
						// When the check fails, a PermissionRequest for code 2620 is parked in
						// PermissionCodes.pendingCameraRequest. Result case 6 calls its a() when
						// granted and clears it either way.
						PermissionCodes.pendingCameraRequest =
								new PermissionCodes.PermissionRequest(this, 2620, null);

						ActivityCompat.requestPermissions(this, PermissionCodes.PERMISSIONS_CAMERA,
								6);
					}
				});
			});
		}

		View choosePhoto = findViewById(R.id.btnChoosePhoto);
		if (choosePhoto != null) {
			choosePhoto.setOnClickListener(view -> {
				InterstitialAds.show(this, () -> {
					if (k.a.b_2.a(this, PermissionCodes.PERMISSIONS_GALLERY)) {
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						// Request code 3005 is handled in onActivityResult, which reads the EXIF
						// orientation before handing the data to imagePicker.
						startActivityForResult(intent, 3005);
					} else {
						ActivityCompat.requestPermissions(this, PermissionCodes.PERMISSIONS_GALLERY,
								5);
					}
				});
			});
		}

		View appNew = findViewById(R.id.imv_home2_rate);
		if (appNew != null) {
			appNew.setOnClickListener(view -> {
				final CharSequence title = "Would you like to try more apps?";
				final CharSequence message = "This action will take you to the google play store";

				CharSequence positiveText = "Ok";

				DialogInterface.OnClickListener listClick = (dialogInterface, i) -> {
					// Tries the market scheme first. If no activity can handle it, the
					// ActivityNotFoundException falls back to the web address of the same listing.
					Uri uri = Uri.parse("market://details?id=" + getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
					}
				};

				d.b.k.g_2.a builder =
						new d.b.k.g_2.a(HomeActivity.this);

				// An empty title or message leaves that builder field unset.
				if (!TextUtils.isEmpty(title)) builder.a.f = title;
				if (!TextUtils.isEmpty(message))
					builder.a.h = message;

				builder.a.m = true;
				builder.a.i = positiveText;
				builder.a.j = listClick;

				CancelListener cancelListener = new CancelListener();

				builder.a.k = builder.a.a.getText(R.string.negative_dialog_button);
				builder.a.l = cancelListener;

				builder.a().show();
			});
		}

		loadCategories();

		// Created with empty arguments so onBackPressed and onActivityResult have a fragment to
		// test. showRatioFragment replaces it with the one registered under the tag
		// "ratioFragment", if any.
		ratioFragment = new RatioFragment();
		ratioFragment.setArguments(new Bundle());
	}

	/**
	 * Obtains ApiService from Helper.getRetrofit(), calls getData and passes the callback to
	 * call.a. The overload taking a Throwable only sets loadFailed. The other overload applies the
	 * payload only when response.a() is true.
	 */
	public final void loadCategories() {
		l.d_2<CategoryList> apiCallback = new l.d_2<CategoryList>() {

			@Override
			public void a(l.b_2<CategoryList> call, d0<CategoryList> response) {
				if (response.a()) {
					CategoryList categories = response.b;
					// type stays 0 until a payload is stored, and openTemplates treats a type of 0
					// as data not yet available.
					type = categories.getType();
					link = categories.getLink();
					policyLink = categories.getPolicyLink();
					gridCount = categories.getGridCount();
					nativeAdsPos = categories.getNativeAdsPos();
					nativeAppPos = categories.getNativeAppPos();

					EditorConstants.backgroundLink = categories.getBackgroundLink();
					EditorConstants.stickerLink = categories.getStickerLink();
					EditorConstants.watchVideoTimeout = categories.getWatchVideoTimeout();
					EditorConstants.adsAppLink = categories.getAdsAppLink();

					String reward = categories.getAbmobVideo();
					AdIds adIds = AdIds.getInstance();
					String banner = categories.getAbmobBanner();
					String interstitial = categories.getAbmobInstersital();
					String nativeId = categories.getAbmobNative();
					adIds.bannerId = banner;
					adIds.interstitialId = interstitial;
					adIds.rewardId = reward;
					adIds.nativeId = nativeId;

					// The rewarded unit is set and loaded only when a reward id is present. The
					// interstitial below is loaded whatever its id.
					if (!Helper.isEmpty(reward)) {
						RewardedAds.getInstance(getApplicationContext())
								.adUnitId = AdIds.getInstance().getRewardId(HomeActivity.this);

						RewardedAds.getInstance(getApplicationContext()).load();
					}

					// load ads
					InterstitialAds.load(HomeActivity.this, AdIds
							.getInstance()
							.getInterstitialId(HomeActivity.this));

					// Both branches build the same NativeAdFragment and LinkFragment; only the
					// nonzero branch adds the "layout" argument.
					if (adsLayoutRes == 0) {
						NativeAdFragment f = new NativeAdFragment();
						Bundle args = new Bundle();
						args.putInt("index", nativeAdsPos);
						f.setArguments(args);
						nativeAdFragment = f;

						LinkFragment linkFragment = new LinkFragment();
						String link = EditorConstants.adsAppLink;
						Bundle linkArgs = new Bundle();
						linkArgs.putString("link", link);

						linkFragment.setArguments(linkArgs);
						HomeActivity.this.linkFragment = linkFragment;
					} else {
						NativeAdFragment f = new NativeAdFragment();
						Bundle args = new Bundle();
						args.putInt("index", nativeAdsPos);
						args.putInt("layout", adsLayoutRes);
						f.setArguments(args);
						nativeAdFragment = f;

						LinkFragment linkFragment = new LinkFragment();
						String link = EditorConstants.adsAppLink;
						Bundle linkArgs = new Bundle();
						linkArgs.putString("link", link);
						linkArgs.putInt("layout", adsLayoutRes);

						linkFragment.setArguments(linkArgs);
						HomeActivity.this.linkFragment = linkFragment;
					}

					List<Template> templates = categories.getSliderList();

					sliderCount = templates.size();

					fragments = new ArrayList<>();

					for (int i = 0; i < templates.size(); i++) {
						SliderFragment fragment = new SliderFragment();
						Bundle args = new Bundle();
						args.putString("path", templates.get(i).getThumbLink());
						args.putString("link", templates.get(i).getLink());
						fragment.setArguments(args);
						fragments.add(fragment);
					}

					// Order matters. The ad fragment goes in first, then the link fragment is
					// inserted into the already shifted list. Example: templates [T0,T1,T2],
					// nativeAdsPos 1 and nativeAppPos 3 give [T0,Ad,T1,T2] and then
					// [T0,Ad,T1,Link,T2]. Each index must be within 0 to the current list size, or
					// add throws IndexOutOfBoundsException.
					fragments.add(nativeAdsPos, nativeAdFragment);
					fragments.add(nativeAppPos, linkFragment);

					pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
					viewPager.setAdapter(pagerAdapter);

					dotsIndicator.setViewPager(viewPager);

					// Auto-scroll starts 2 s after the adapter is in place, beginning from
					// currentPage.
					viewPager.postDelayed(slideRunnable, 2000);

					viewPager.setOnPageChangeListener(new HomePageChangeListener(HomeActivity.this));
				}
			}

			@Override
			public void a(l.b_2<CategoryList> call, Throwable t) {
				// openTemplates reads this flag to decide whether to call loadCategories again.
				loadFailed = true;
			}
		};
		ApiService api = Helper.getRetrofit().a(ApiService.class);
		l.b_2<CategoryList> call = api.getData();
		call.a(apiCallback);
	}

	public boolean loadFailed = false;

	public void openEditor(final String id, final String link) {
		Intent intent = new Intent(this, EditActivity.class);
		intent.putExtra("file", id);
		intent.putExtra("link", Helper.formatLink(link));
		startActivity(intent);
	}

	/**
	 * Needs a network. A nonzero type means a payload was stored, so StyleTemplateActivity starts
	 * with type, gridCount as "span" and link. Otherwise a snackbar asks the user to wait, and a
	 * new request is made only if the previous one failed, so a call still in flight is not
	 * duplicated.
	 */
	public void openTemplates() {
		if (Helper.isNetworkAvailable(this)) {
			showLoading();
			if (type != 0) {
				Intent intent = new Intent(this, StyleTemplateActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("span", gridCount);
				intent.putExtra("link", link);
				startActivity(intent);
				hideLoading();
			} else {
				String msg = getResources().getString(R.string.wait_for_data);
				Snackbar.make(rootView, msg, 2000).show();
				hideLoading();
				if (loadFailed) {
					// reload data again
					loadCategories();
				}
			}
		} else {
			String msg = getResources().getString(R.string.error_no_network);
			Snackbar.make(rootView, msg, 2000).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result code of 141 is checked first, whatever the request code, and reaches G on
		// ratioFragment only while that fragment is attached.
		if (resultCode == 141) {
			if (ratioFragment != null && ratioFragment.isAdded()) {
				ratioFragment.G();
			}
		} else if (requestCode == 3005) {
			// -1 is Activity.RESULT_OK. The loading dialog shown here is hidden in
			// openEditorWithBitmap.
			if (resultCode == -1) {
				// open editor with this image
				showLoading();
				String imagePath = BitmapLoader.getPath(this, data.getData());

				try (FileInputStream imageStream = new FileInputStream(imagePath)) {

					ExifInterface exif;

					// The stream constructor of ExifInterface exists from API 24, so older
					// versions read the EXIF data by path. On IOException, imageOrientation keeps
					// the value from the previous pick.
					if (Build.VERSION.SDK_INT > 23) {
						exif = new ExifInterface(imageStream);
					} else {
						exif = new ExifInterface(imagePath);
					}
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
					imageOrientation = orientation;
				} catch (IOException e) {
					e.printStackTrace();
				}

				// The pick listener set in onCreate reads imageOrientation, so the EXIF read above
				// must come before this call.
				imagePicker.handleResult(data);
			}
		} else if (requestCode == 2620 && resultCode == -1) {
			try {
				showLoading();
				// The camera request (2620) writes its output to tmp.jpg through the URI built in
				// openCamera, and the image is read back from that same file here: the app files
				// directory from API 24 on, external storage before.
				Bitmap img = Helper.loadBitmap(Build.VERSION.SDK_INT >= 24 ? "/data/data/cover.maker.face.sweet.sefies/files/tmp.jpg"
						: new File(Environment.getExternalStorageDirectory(), "tmp.jpg").getAbsolutePath());
				openEditorWithBitmap(img);
			} catch (Exception e) {
				e.printStackTrace();
				hideLoading();
			}
		}
	}

	/**
	 * Writes the bitmap as PNG into the private file tmp.jpg, replacing any earlier content,
	 * including a camera photo saved there. PNG is lossless, so the quality value 100 has no
	 * effect. EditActivity then opens with "file" set to "custom" and OpenSticker set, under
	 * request code 141.
	 */
	public final void openEditorWithBitmap(Bitmap img) {
		try {
			FileOutputStream out = openFileOutput("tmp.jpg", Context.MODE_PRIVATE);
			img.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			hideLoading();
			Intent intent = new Intent(this, EditActivity.class);
			intent.putExtra("file", "custom");
			intent.putExtra("OpenSticker", true);
			startActivityForResult(intent, 141);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Codes mirror the requests made in onCreate: 0 ratio fragment, 1 saved edits, 3
		// templates, 4 saved items, 5 gallery picker, 6 the pending camera request, 2
		// PermissionCodes.pendingRequest.
		switch (requestCode) {
			case 0 -> {
				if (k.a.b_2.a(grantResults)) {
					showRatioFragment();
				}
			}
			case 1 -> {
				if (k.a.b_2.a(grantResults)) {
					startActivity(new Intent(this,
							SavedEditActivity.class));
				}
			}
			case 4 -> {
				if (k.a.b_2.a(grantResults)) {
					startActivity(new Intent(this,
							SavedActivity.class));
				}
			}
			case 3 -> {
				if (k.a.b_2.a(grantResults)) {
					openTemplates();
				}
			}
			case 6 -> {
				if (k.a.b_2.a(grantResults)) {
					if (PermissionCodes.pendingCameraRequest != null) {
						PermissionCodes.pendingCameraRequest.a();
					}
				}

				// Cleared even when denied, so a refused request is not replayed by a later grant.
				PermissionCodes.pendingCameraRequest = null;
			}
			case 5 -> {
				if (k.a.b_2.a(grantResults)) {
					Intent intent = new Intent();
					intent.setType("image/*");
					intent.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intent, 3005);
				}
			}
			case 2 -> {
				if (k.a.b_2.a(grantResults)) {
					if (PermissionCodes.pendingRequest != null) {
						PermissionCodes.pendingRequest.a();
					}
				}

				PermissionCodes.pendingRequest = null;
			}

		}
	}

	@Override
	public void onBackPressed() {
		// While the ratio fragment is attached, back goes to its G method instead of counting
		// toward exit.
		if (ratioFragment != null && ratioFragment.isAdded()) {
			ratioFragment.G();
		} else {
			long currentTime = System.currentTimeMillis();
			if (lastBackPressed == 0) {
				lastBackPressed = currentTime;
				Toast.makeText(this, "Click again to back", Toast.LENGTH_SHORT).show();
			} else if (currentTime - lastBackPressed < 1500) {
				exitHandler.exit();
			} else {
				lastBackPressed = 0;
				onBackPressed();
			}
		}
	}

	/**
	 * From API 24 the target file comes from Helper.createImageFile and the intent carries the
	 * read-URI grant flag; before that, the file sits on external storage. Either way, the camera
	 * writes to the URI from Helper.getUriForFile, where the 2620 result branch later reads
	 * tmp.jpg.
	 */
	public void openCamera(int requestCode) {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			final File file;
			if (Build.VERSION.SDK_INT >= 24) {
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				file = Helper.createImageFile("tmp.jpg", HomeActivity.this,
						"", "");
			} else {
				file = new File(Environment.getExternalStorageDirectory(), "tmp.jpg");
			}
			Uri photoURI = Helper.getUriForFile(HomeActivity.this, file, false);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException anfe) {
			Toast toast = Toast
					.makeText(getApplicationContext(), "No camera", Toast.LENGTH_LONG);
			toast.show();
		}
	}

	public void showRatioFragment() {
		// Looking up the tag "ratioFragment" reuses a fragment already registered under it instead
		// of making another. The same tag goes to the transaction below, together with
		// R.id.container.
		ratioFragment = (RatioFragment) getSupportFragmentManager()
				.findFragmentByTag("ratioFragment");
		if (ratioFragment == null) {
			Bundle args = new Bundle();
			ratioFragment = new RatioFragment();
			ratioFragment.setArguments(args);
		}

		r transaction =
				new d.m.a.a(
						(d.m.a.j_2) f());
		transaction.a(R.id.container, ratioFragment, "ratioFragment");
		transaction.a();
	}

	@Override
	public void onPause() {
		super.onPause();
		// With autoScroll cleared, the runnable stops posting itself while the screen is not in
		// the foreground.
		autoScroll = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		autoScroll = true;
	}

	public void hideLoading() {
		// Cancels the dialog and stops the Lottie animation, which showLoading restarts on each
		// show.
		loadingDialog.cancel();
		loadingAnimation.cancelAnimation();
	}

	public void showLoading() {
		loadingDialog.show();
		loadingAnimation.playAnimation();

		// Runs after show. It drops the window background so only the loading layout is drawn.
		loadingDialog.getWindow().setBackgroundDrawable(null);
	}
}
