/*
 * Android entry activity that builds the game, wires it to ad, analytics, notification and
 * shutdown helpers that share one single-thread executor, and starts the libGDX loop; it also acts
 * as the game's platform, haptics and native-screen bridge. Callbacks that arrive on other threads
 * do not touch save state directly: they queue a Condition through game.addListener, and the edits
 * run inside its check(), which returns true. fetchInstallData reads the advertising ID on the
 * executor. When the saved got_install_data counter is positive, it also queries the Play install
 * referrer, which either sends an install_data_google event or lowers the counter. Vibration
 * requests are throttled to one per 50 ms and played on the UI thread.
 */
package com.welnovan.games.leek.factory.tycoon;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.backends.android.AsynchronousAndroidAudio;
import com.file.SFclass;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;
import com.welnovan.games.leek.factory.tycoon.json.JInstallDataGoogle;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity.yu.r_2;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AnalyticsTracker;
import ads.NotificationScheduler;
import ads.RewardedAdManager;
import ads.ShutdownHelper;

import app.game.Condition;
import app.game.GameApp;

import w0.Haptics;
import w0.RewardedAds;
import w0.Platform;
import w0.NativeScreens;

public class AndroidLauncher extends AndroidApplication implements Platform, Haptics, NativeScreens {

	/**
	 * Created in onCreate and read from executor, referrer and UI callbacks, hence volatile;
	 * fetchInstallData, trigger and the review classes dereference it and rely on onCreate having
	 * set it.
	 */
	volatile GameApp game;

	/**
	 * Single background thread shared with the ad, analytics and notification helpers; once
	 * onDestroy shuts it down, fetchInstallData skips the advertising ID lookup.
	 */
	private volatile ExecutorService executor;
	private volatile RewardedAds rewardedAds;
	private volatile ShutdownHelper shutdownHelper;
	private volatile AnalyticsTracker analytics;
	/**
	 * These three stay null below API 26 or when initVibrators throws, which turns both vibrate
	 * tasks into no-ops.
	 */
	private volatile Vibrator vibrator = null;
	private volatile VibrationEffect shortVibration = null;
	private volatile VibrationEffect longVibration = null;

	/**
	 * System.nanoTime of the last accepted vibration request; it is written only in trigger.
	 */
	private long lastVibrationTime = 0L;

	/**
	 * Built once and reused by every trigger call; any vibrator exception is swallowed so it ends
	 * only that buzz.
	 */
	private final Runnable shortVibrateTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (vibrator != null && shortVibration != null) vibrator.vibrate(shortVibration);
			}
			catch (Exception ignored) {}
		}
	};

	private final Runnable longVibrateTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (vibrator != null && longVibration != null) vibrator.vibrate(longVibration);
			}
			catch (Exception ignored) {}
		}
	};

	/**
	 * Makes fetchInstallData run its body once per activity instance.
	 */
	private boolean started = false;

	private void initVibrators() {
		try {
			// VibrationEffect needs API 26 (O); below that all three fields stay null.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
			// Timings {0, 20} with amplitudes {0, 40} give no delay and then 20 ms at amplitude 40
			// of 255; a repeat index of -1 plays it once.
			shortVibration = VibrationEffect.createWaveform(new long[]{0, 20},
					new int[]{0, 40},
					-1);
			// Same shape as the short effect, but 50 ms at amplitude 150.
			longVibration = VibrationEffect.createWaveform(new long[]{0, 50},
					new int[]{0, 150},
					-1);
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		}
		catch (Exception ignored) {}
	}

	@Override
	public void fetchInstallData() {
		if (started) return;
		started = true;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the executor rather than the UI thread, because getAdvertisingIdInfo
				// must not be called on the main thread.
				Runnable adIdTask = new Runnable() {
					@Override
					public void run() {
						try {
							AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());
							boolean limitTracking;
							String googleAdId = null;
							try {
								googleAdId = adInfo.getId();
								limitTracking = adInfo.isLimitAdTrackingEnabled();
							}
							catch (Exception e) {
								e.printStackTrace();
								limitTracking = true;
							}
							Objects.requireNonNull(game);
							final boolean limitAd = limitTracking;
							final String idfa = googleAdId;
							// The values are copied into finals and applied later inside a queued
							// Condition on the game side; saveRequested asks the game to persist
							// them.
							game.addListener(new Condition() {
								@Override
								public boolean check() {
									game.saveManager.saveState.setIs_limited_ad_tracking_enabled(limitAd);
									game.saveManager.saveState.setIdfagaid(idfa);
									game.saveRequested = true;
									return true;
								}
							});
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				try {
					if (executor != null && !executor.isShutdown()) executor.submit(adIdTask);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// got_install_data is a retry budget: each disconnected, unsupported or unavailable answer
		// lowers it by one, and a successful read sets it to 0. For example, a stored 3 becomes 2
		// after one SERVICE_UNAVAILABLE, and at 0 the query is skipped.
		if (game.saveManager.saveState.getGot_install_data() > 0) runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(AndroidLauncher.this)
						.build();
				referrerClient.startConnection(new InstallReferrerStateListener() {
					@Override
					public void onInstallReferrerServiceDisconnected() {
						// A lost service connection counts as one failed attempt.
						game.addListener(new Condition() {
							@Override
							public boolean check() {
								game.saveManager.saveState.setGot_install_data(game.saveManager.saveState.getGot_install_data() - 1);
								return true;
							}
						});
						referrerClient.endConnection();
					}

					@Override
					public void onInstallReferrerSetupFinished(int responseCode) {
						// Response codes not listed here, such as DEVELOPER_ERROR, leave the
						// counter unchanged.
						switch (responseCode) {
							case InstallReferrerClient.InstallReferrerResponse.OK:
								try {
									// If getInstallReferrer throws, the exception is only logged
									// and the counter is unchanged.
									ReferrerDetails response = referrerClient.getInstallReferrer();
									game.addListener(new Condition() {
										@Override
										public boolean check() {
											// The captured referrer details are turned into JSON
											// only when the game runs this condition.
											final JInstallDataGoogle installDataGoogle = new JInstallDataGoogle();
											installDataGoogle.setInstall_referrer(response.getInstallReferrer());
											installDataGoogle.setGoogle_play_instant_param(response.getGooglePlayInstantParam());
											installDataGoogle.setInstall_begin_timestamp_seconds(response.getInstallBeginTimestampSeconds());
											installDataGoogle.setInstall_version(response.getInstallVersion());
											installDataGoogle.setReferrer_click_timestamp_seconds(response.getReferrerClickTimestampSeconds());
											installDataGoogle.setInstall_begin_timestamp_server_seconds(response.getInstallBeginTimestampServerSeconds());
											installDataGoogle.setReferrer_click_timestamp_server_seconds(response.getReferrerClickTimestampServerSeconds());

											JEvent event = new JEvent();
											event.setUuid(UUID.randomUUID().toString());
											event.setType("install_data_google");
											event.setPayload(game.saveManager.json.toJson(installDataGoogle, JInstallDataGoogle.class));
											Objects.requireNonNull(game);
											game.addGameEvent(event, true, false);
											// Zero marks the install data as received, so later
											// calls skip the referrer query.
											game.saveManager.saveState.setGot_install_data(0);
											return true;
										}
									});
								}
								catch (Exception e) {
									e.printStackTrace();
								}
								break;
							case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
								game.addListener(new Condition() {
									@Override
									public boolean check() {
										game.saveManager.saveState.setGot_install_data(game.saveManager.saveState.getGot_install_data() - 1);
										return true;
									}
								});
								break;
							case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
								game.addListener(new Condition() {
									@Override
									public boolean check() {
										game.saveManager.saveState.setGot_install_data(game.saveManager.saveState.getGot_install_data() - 1);
										return true;
									}
								});
								break;
						}
						// Close the connection whatever the response was
						referrerClient.endConnection();
					}
				});
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// SFclass.init and r_2.r are called before super.onCreate.
		SFclass.init(this, "data.zip", 0, false);
		r_2.r(this);
		super.onCreate(savedInstanceState);
		// A launcher-icon start that would put a second copy on top of an existing task is
		// finished at once, so the user returns to the running game.
		if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
			finish();
			return;
		}
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useWakelock = true;
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useImmersiveMode = true;
		config.maxSimultaneousSounds = 10;

		// The game and executor are created before the helpers because each helper receives them.
		game = new GameApp();
		executor = Executors.newSingleThreadExecutor();

		shutdownHelper = new ShutdownHelper(game, this);
		rewardedAds = new RewardedAdManager(this, game, executor);
		analytics = new AnalyticsTracker(game, this, executor);
		NotificationScheduler notificationScheduler = new NotificationScheduler(this, game, executor);

		// This activity fills three of the slots, matching the three interfaces it implements; the
		// last slot is null.
		game.setServices(
				this,
				rewardedAds,
				analytics,
				this,
				shutdownHelper,
				this,
				notificationScheduler,
				null
		);

		// Runs before initialize so the vibration fields are set before the game loop can call
		// trigger.
		initVibrators();
		initialize(this.game, config);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (game != null) {
			Objects.requireNonNull(game);
		}

		if (shutdownHelper != null) shutdownHelper.dispose();
		if (game != null) {
			Objects.requireNonNull(game);
		}
		// The executor is shut down last; tasks already queued may still run, but later
		// submissions are skipped by the isShutdown check.
		if (executor != null) executor.shutdown();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (rewardedAds != null) rewardedAds.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (rewardedAds != null) rewardedAds.onResume();
		// Called on every resume, not only the first.
		if (analytics != null) analytics.reinitTenjin();
	}

	@Override
	public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
		// Uses libGDX's asynchronous audio, which plays sounds off the render thread.
		return new AsynchronousAndroidAudio(context, config);
	}

	@Override
	public void requestReview() {
		Objects.requireNonNull(game);
		// The review flow is started on the UI thread.
		runOnUiThread(new ReviewPrompt(this));
	}

	@Override
	public void openHelp() {}

	@Override
	public void trigger(int vibrationType) {
		// The vibration setting is checked before the throttle, so requests made while muted do
		// not move the timestamp.
		if (!game.saveManager.saveState.isVibration_on()) return;
		long now = System.nanoTime();
		// Ignore requests that come less than 50 ms after the previous one
		if (now - lastVibrationTime < 50 * 1000000) return;
		// Only accepted requests move the window: with calls at 0, 30 and 60 ms, the 30 ms call is
		// dropped and the 60 ms call plays.
		lastVibrationTime = now;

		// 0 plays the short effect and 1 the long one; any other value is ignored but still uses
		// up the 50 ms window.
		switch (vibrationType) {
			case 0:
				runOnUiThread(shortVibrateTask);
				break;
			case 1:
				runOnUiThread(longVibrateTask);
				break;
		}
	}

}
