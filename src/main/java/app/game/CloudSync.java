/*
 * Talks to the game server through libGDX Net to rename the player, fetch ranking pages, recover a
 * save by code and upload the save, whose reply is then applied to local state. Each call builds a
 * JSON POST against baseUrl, so updateBaseUrl must run first. Each listener hands parsed results
 * to the render thread with Gdx.app.postRunnable. The held upload and ranking requests are shared:
 * a new upload or rename cancels an upload in flight, and a new ranking request cancels the
 * previous one. The game's recovering and syncBlocked flags gate uploads.
 */
package app.game;

import com.welnovan.games.leek.factory.tycoon.json.JChangeNameRequest;
import com.welnovan.games.leek.factory.tycoon.json.JChangeNameResponse;
import com.welnovan.games.leek.factory.tycoon.json.JEvent;
import com.welnovan.games.leek.factory.tycoon.json.JGetRankingRequest;
import com.welnovan.games.leek.factory.tycoon.json.JProduct;
import com.welnovan.games.leek.factory.tycoon.json.JRecoverSaveRequest;
import com.welnovan.games.leek.factory.tycoon.json.JSaveState;
import com.welnovan.games.leek.factory.tycoon.json.JSaveStateResponse;
import com.welnovan.games.leek.factory.tycoon.json.JSaveStateUpload;

import hud.LabelUtil;
import hud.UuidGenerator;

import java.util.Iterator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Net;

/**
 * Sends name change, ranking, save recovery and save upload requests to baseUrl. All four share
 * the same body checks and the same send branch on failureChance.
 */
public class CloudSync {
	GameApp game;

	/**
	 * Null until updateBaseUrl runs; before that, the string concatenation would produce URLs
	 * starting with "null".
	 */
	private String baseUrl;
	/**
	 * Passed to every request's timeout, in milliseconds.
	 */
	private int timeoutMs = 3000;
	/**
	 * Probability given to MathUtils.randomBoolean(failureChance). At 0.0 that call is never true,
	 * so every method takes its plain send branch.
	 */
	private float failureChance = 0.0f;

	/**
	 * The upload in flight, kept so that a later uploadSave or changePlayerName can cancel it.
	 */
	private Net.HttpRequest uploadRequest;
	private Net.HttpRequest rankingRequest = null;
	/**
	 * One builder is shared by all requests, and newRequest() starts each request afresh.
	 */
	private HttpRequestBuilder requestBuilder;

	public CloudSync(GameApp game) {
		this.game = game;
		this.requestBuilder = new HttpRequestBuilder();
	}

	public void changePlayerName(String name) {
		if (game.saveManager.saveState == null) {
			return;
		}

		JChangeNameRequest body = new JChangeNameRequest();
		body.setName(name);
		body.setPk(game.saveManager.saveState.getPk());
		// 16 is the same client version that uploadSave compares against the server's version when
		// deciding whether to prompt for an update.
		body.setVersion(16);

		// The held upload request is passed to Gdx.net.cancelHttpRequest and dropped here, and again on a parsed
		// response.
		if (uploadRequest != null) {
			Gdx.net.cancelHttpRequest(uploadRequest);
			uploadRequest = null;
		}

		// On the render thread, reopens the name tab with the stored name and result code 4. It
		// runs on failure, on cancellation, on an unusable body and when showNameTab throws.
		final Runnable fallback = new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						game.rankingScreen.showNameTab(game.saveManager.saveState.getName(), 4);
					}
				});
			}
		};

		Net.HttpRequest request = requestBuilder.newRequest().method("POST").url(baseUrl + "/changeplayername")
				.content(game.saveManager.json.toJson(body, JChangeNameRequest.class)).header("accept", "application/json")
				.header("content-type", "application/json").header("content-encoding", "gzip").timeout(timeoutMs).build();

		Net.HttpResponseListener listener = new Net.HttpResponseListener() {
			@Override
			public void failed(Throwable t) {
				fallback.run();
			}

			@Override
			public void cancelled() {
				fallback.run();
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse result) {
				final String json = result.getResultAsString();
				// A null, empty or "server_error" body goes to the fallback, the same as the failed and
				// cancelled callbacks.
				if (json != null && !json.equals("server_error") && !json.equals("")) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							JChangeNameResponse response;
							try {
								// A parse exception becomes null, so it takes the same fallback as
								// a missing response.
								response = game.saveManager.json.fromJson(JChangeNameResponse.class, json);
							} catch (Exception e) {
								response = null;
							}

							if (response != null) {

								if (uploadRequest != null) {
									Gdx.net.cancelHttpRequest(uploadRequest);
									uploadRequest = null;
								}

								try {
									game.rankingScreen.showNameTab(response.getName(), response.getResult());
								} catch (Exception e) {
									fallback.run();
								}
							} else {
								fallback.run();
							}
						}
					});
				} else {
					fallback.run();
				}
			}
		};
		// When MathUtils.randomBoolean(failureChance) holds, the request goes out only if MathUtils.randomBoolean() also
		// holds. Otherwise the fallback runs and nothing is sent.
		if (MathUtils.randomBoolean(failureChance)) {
			if (MathUtils.randomBoolean()) {
				Gdx.net.sendHttpRequest(request, listener);
				Gdx.net.cancelHttpRequest(request);
			} else {
				fallback.run();
			}
		} else {
			Gdx.net.sendHttpRequest(request, listener);
		}
	}

	public void requestRanking(int type, int start, int end, boolean keepPosition) {
		if (game.saveManager.saveState == null) {
			return;
		}

		JGetRankingRequest body = new JGetRankingRequest();
		body.setPk(game.saveManager.saveState.getPk());
		body.setVersion(16);
		body.setType(type);
		body.setRank_start(start);
		body.setRank_end(end);

		// Only one ranking request is held at a time. An earlier one is passed to Gdx.net.cancelHttpRequest before a
		// new one is built.
		if (rankingRequest != null) {
			Gdx.net.cancelHttpRequest(rankingRequest);
			rankingRequest = null;
		}

		rankingRequest = requestBuilder.newRequest().method("POST").url(baseUrl + "/getranking")
				.content(game.saveManager.json.toJson(body, JGetRankingRequest.class)).header("accept", "application/json")
				.header("content-type", "application/json").header("content-encoding", "gzip").timeout(timeoutMs).build();

		// This fallback only posts an empty task, so a failed ranking fetch leaves the ranking
		// screen as it was.
		java.lang.Runnable fallback = new java.lang.Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Ranking failures are silently ignored.
					}
				});
			}
		};
		// RankingCallback carries the request body and keepPosition so the result task can pass
		// them on to onRankingReceived.
		Net.HttpResponseListener listener = new RankingCallback(this, fallback, body, keepPosition);

		if (MathUtils.randomBoolean(failureChance)) {
			if (MathUtils.randomBoolean()) {
				Gdx.net.sendHttpRequest(rankingRequest, listener);
				Gdx.net.cancelHttpRequest(rankingRequest);
				// Clearing the field here means the next requestRanking has nothing to cancel.
				rankingRequest = null;
			} else {
				fallback.run();
			}
		} else {
			Gdx.net.sendHttpRequest(rankingRequest, listener);
		}
	}

	public void updateBaseUrl() {
		// -Dleek.server points the game at another server (the stand-in); the default is the real one.
		String server = System.getProperty("leek.server", "https://game-server.example");
		// WebGL builds use a separate path on the same server.
		if (game.isWebGl()) {
			baseUrl = server + "/backend/webglgame";
		} else {
			baseUrl = server + "/backend/game";
		}
	}

	/**
	 * saveManager.saveState must be non-null here, since its pk is read first.
	 */
	public void redeem(final String code) {
		final JRecoverSaveRequest body = new JRecoverSaveRequest();
		body.setPk(game.saveManager.saveState.getPk());
		body.setRecovery_code(code);
		body.setVersion(16);

		// Shows the red failed label on the render thread for a failure, a cancellation or an
		// unusable body. The current save is left as it was.
		final java.lang.Runnable fallback = new java.lang.Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						LabelUtil.create(game.strings.get("failed_label"), game.labelStyle, game.hudStage.getRoot(),
								game.worldWidth / 2.0F, 50, Color.RED);
					}
				});
			}
		};

		final Net.HttpRequest request = requestBuilder.newRequest().method("POST").url(baseUrl + "/recoversave")
				.content(game.saveManager.json.toJson(body, JRecoverSaveRequest.class)).header("accept", "application/json")
				.header("content-type", "application/json").header("content-encoding", "gzip").timeout(timeoutMs).build();

		Net.HttpResponseListener listener = new Net.HttpResponseListener() {
			@Override
			public void failed(Throwable t) {
				fallback.run();
			}

			@Override
			public void cancelled() {
				fallback.run();
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse result) {
				final String json = result.getResultAsString();
				if (json != null && !json.equals("server_error") && !json.equals("")) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							JSaveState response;
							try {
								response = game.saveManager.json.fromJson(JSaveState.class, json);
							} catch (Exception e) {
								response = null;
							}

							if (response != null) {
								// Set before the reset so that uploadSave and any upload response
								// already in flight skip while the recovered save is installed.
								// The splash clears it as it hands on to the game screen.
								game.recovering = true;

								game.resetState();

								// The recovered save replaces the current one. Its product list is
								// emptied, ad tracking is marked limited and the ad identifier is
								// cleared. It is then written with save(true), and the splash
								// screen is shown without auto-start.
								game.saveManager.saveState = response;
								game.saveManager.saveState.setProducts(new Array<JProduct>());
								game.saveManager.saveState.setIs_limited_ad_tracking_enabled(true);
								game.saveManager.saveState.setIdfagaid(null);
								game.saveManager.save(true);
								game.splashScreen.setAutoStart(false);
								game.setScreen(game.splashScreen);
							} else {
								fallback.run();
							}
						}
					});
				} else {
					fallback.run();
				}
			}
		};
		if (MathUtils.randomBoolean(failureChance)) {
			if (MathUtils.randomBoolean()) {
				Gdx.net.sendHttpRequest(request, listener);
				Gdx.net.cancelHttpRequest(request);
			} else {
				fallback.run();
			}
		} else {
			Gdx.net.sendHttpRequest(request, listener);
		}
	}

	public void uploadSave() {

		// Either flag stops the upload. recovering is set during a save recovery; syncBlocked is
		// set after the server reports the save deleted or returns "-" as the recovery code.
		if (game.recovering || game.syncBlocked) {
			return;
		}

		if (game.saveManager.saveState == null) {
			return;
		}

		// Products are detached so the serialized upload leaves them out, and they are put back
		// once the request has been built.
		Array<JProduct> products = game.saveManager.saveState.getProducts();
		game.saveManager.saveState.setProducts(null);

		try {
			// A crash report stored under "crash" in the preferences is turned into one "crash"
			// event and reset to "none", so it is reported once. Any preferences error is
			// swallowed, so the upload still goes ahead.
			Preferences prefs = Gdx.app.getPreferences("leek_data");
			String crash = prefs.getString("crash", "none");
			if (!crash.equals("none")) {
				prefs.putString("crash", "none");
				prefs.flush();

				JEvent e = new JEvent();
				e.setType("crash");
				e.setDescription(null);
				e.setPayload(crash);
				e.setUuid(UuidGenerator.generate());
				game.addGameEvent(e, false, false);
			}
		} catch (Exception e) {
		}

		JSaveStateUpload body = new JSaveStateUpload();
		body.setSave(game.saveManager.saveState);
		body.setCode("leek");

		// An earlier upload still in flight is cancelled, so only the newest snapshot is pending.
		if (uploadRequest != null) {
			Gdx.net.cancelHttpRequest(uploadRequest);
			uploadRequest = null;
		}

		String postData = game.saveManager.json.toJson(body, JSaveStateUpload.class);
		uploadRequest = requestBuilder.newRequest().method("POST").url(baseUrl + "/uploadsave").content(postData)
				.header("accept", "application/json").header("content-type", "application/json").header("content-encoding", "gzip")
				.timeout(timeoutMs).build();

		game.saveManager.saveState.setProducts(products);

		final java.lang.Runnable fallback = new java.lang.Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						// Upload failures are silently ignored.
					}
				});
			}
		};

		Net.HttpResponseListener listener = new Net.HttpResponseListener() {
			@Override
			public void failed(Throwable t) {
				fallback.run();
			}

			@Override
			public void cancelled() {
				fallback.run();
			}

			@Override
			public void handleHttpResponse(Net.HttpResponse result) {
				final String json = result.getResultAsString();
				if (json != null && !json.equals("server_error") && !json.equals("")) {
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Checked again on the render thread, because a recovery or a block
							// may have started while the request was in flight.
							if (game.recovering || game.syncBlocked) {
								return;
							}

							// A "deleted" body is not JSON. It blocks further sync and shows the
							// deletion dialog.
							if (json.equals("deleted")) {
								game.syncBlocked = true;
								game.deleteDoneDialog.show();
								return;
							}

							JSaveStateResponse response;
							try {
								response = game.saveManager.json.fromJson(JSaveStateResponse.class, json);
							} catch (Exception e) {
								response = null;
							}

							if (response != null) {
								game.saveManager.saveState.setName(response.getName());

								if (!game.rankingScreen.nameField.hasKeyboardFocus()) {
									game.rankingScreen.nameField.setText(response.getName());
								}

								// The server time drives offline income and is stored as the
								// last-active client time, so offline earnings are measured
								// against the server clock.
								long time = response.getCurrent_server_time();
								game.balance.computeOfflineIncome(time);
								game.saveManager.saveState.setLast_time_active_client(time);

								if (response.getPlayer_rank() != game.playerRank) {
									game.playerRank = response.getPlayer_rank();
									game.restaurantScreen.refreshLabels();
								}

								game.saveManager.saveState.setRecovery_code(response.getRecovery_code());
								game.recoverScreen.setCode(response.getRecovery_code());

								// A recovery code of "-" blocks sync and shows the logout dialog,
								// but the rest of the response is still applied.
								if (response.getRecovery_code().equals("-")) {
									game.syncBlocked = true;
									game.logoutDialog.show();
								}

								boolean refresh = false;
								boolean starterPackActivated = false;

								// The no-ads and starter-pack notices fire only when the flag
								// changes from false to true against the local save. With
								// usesServerPurchases, the server values then overwrite the local
								// flags, even switching them off. Otherwise no-ads is never
								// written here, and the starter pack is written only when it
								// activates.
								boolean hasNoAds = response.isHas_no_ads();
								if (!game.saveManager.saveState.isHas_no_ads() && hasNoAds) {
									LabelUtil.create(game.strings.get("no_ads_activated"), game.labelStyle, game.hudStage.getRoot(),
											game.worldWidth / 2.0F, 50, Color.GREEN);
									game.sounds.play("bonus", true, 0);
									game.analytics.track("activated_no_ads");
									refresh = true;

									// When no-ads turns on, a ready tip is completed and hidden.
									if (game.tipTimer.tipReady) {
										game.tipTimer.complete();
										game.restaurantScreen.hideTip();
										game.restaurantScreen.refreshLabels();
									}
								}

								if (game.usesServerPurchases()) {
									game.saveManager.saveState.setHas_no_ads(hasNoAds);

									if (refresh) {
										game.refreshAdsState(true);
										game.farmBoostButton.layoutIcons();
										game.saveManager.saveState.setSetting_no_optional_ads(true);
									}
								}

								boolean hasStarterPack = response.isHas_starter_pack();
								if (!game.saveManager.saveState.isHas_starter_pack() && hasStarterPack) {
									LabelUtil.create(game.strings.get("starter_pack_activated"), game.labelStyle,
											game.hudStage.getRoot(), game.worldWidth / 2.0F, 50, Color.GREEN);
									game.sounds.play("bonus", true, 0);
									game.analytics.track("activated_starter_pack");
									starterPackActivated = true;

									game.saveManager.saveState.setHas_starter_pack(hasStarterPack);
									game.shopPopup.refresh();
								}

								if (game.usesServerPurchases()) {
									game.saveManager.saveState.setHas_starter_pack(hasStarterPack);

									if (starterPackActivated) {
										game.refreshAdsState(true);
									}
								}

								game.restaurantScreen.refreshLabels();

								// Only while updatePrompted is false, a server version above 16
								// registers a condition. It shows the update popup and returns
								// true once no GDPR consent screen is visible and sync is neither
								// blocked nor recovering.
								if (!game.updatePrompted) {
									if (response.getVersion() > 16) {
										game.updatePrompted = true;

										game.addListener(new Condition() {
											@Override
											public boolean check() {
												if (game.gdprConsentScreen != null && game.gdprConsentScreen.visible) {
													return false;
												}
												if (game.syncBlocked || game.recovering) {
													return false;
												}
												game.updatePopup.show();
												return true;
											}
										});
									}
								}

								// Each receipt UUID removes at most one saved event, the first one
								// with a matching UUID. Receipts that match no event are ignored.
								if (response.getReceipts() != null) {
									for (String uuid : response.getReceipts()) {
										for (Iterator<JEvent> iterator = game.saveManager.saveState.getEvents().iterator(); iterator
												.hasNext();) {
											JEvent e = iterator.next();
											if (e.getUuid().equals(uuid)) {
												iterator.remove();
												break;
											}
										}
									}
								}

							} else {
								fallback.run();
							}
						}
					});
				} else {
					fallback.run();
				}
			}
		};
		// In the failure branch the upload field is cleared after the cancel, as in
		// requestRanking.
		if (MathUtils.randomBoolean(failureChance)) {
			if (MathUtils.randomBoolean()) {
				Gdx.net.sendHttpRequest(uploadRequest, listener);
				Gdx.net.cancelHttpRequest(uploadRequest);
				uploadRequest = null;
			} else {
				fallback.run();
			}
		} else {
			Gdx.net.sendHttpRequest(uploadRequest, listener);
		}
	}
}
