package app.board;

import hud.LabelUtil;
import hud.RowFactory;
import hud.NumberFormatter;

import app.game.GameApp;

import com.welnovan.games.leek.factory.tycoon.json.JGetRankingRequest;
import com.welnovan.games.leek.factory.tycoon.json.JGetRankingResponse;

import h0.l_2;

import k0.e_2;
import k0.f_2;

import l0.a_2;

import m0.d;
import m0.g_2;
import m0.j;
import m0.p_2;
import m0.q_2;

import s.b_2;

import java.util.Comparator;

public class LeaderboardScreen {

	private l_2 hitBox = new l_2();

	private e_2 contentGroup;
	private final float rowHeight = 65f;
	private e_2 listGroup;
	private j scrollPane;
	private GameApp context;

	private d background;
	private float screenWidth;
	private float screenHeight;

	private g_2 friendsLabel;
	private g_2 globalLabel;
	private g_2 globalHeader;
	private d switchBg;
	private d switchKnob;

	private int tabState;

	private float listWidth;
	private float rowY;

	private g_2 topLoadingLabel;
	private g_2 bottomLoadingLabel;

	private int pageSize = 100;

	private g_2 notRankedLabel;
	public q_2 nameField;
	private g_2 hintLabel;

	private d successIcon;
	private d failIcon;

	private d musicIcon;
	private e_2 musicGroup;
	private p_2 musicButton;

	private p_2 menuButton;
	private d tabTouchArea;

	public boolean hovered;

	private float scrollCooldown;

	private float downScrollTimer;

	private float upScrollTimer;

	private float idleTime;

	private class Row {
		private int rank;
		private String name;
		private double accounts;
		private boolean isSelf;
		private boolean isTopEnd;
		private boolean isBottomEnd;
		private boolean isOnline;

		private g_2 rankLabel;
		private g_2 nameLabel;

		private RowFactory.CachedRow scoreLabel;
		private d onlineIcon;

		public Row() {
			rankLabel = new g_2("", context.labelStyle);
			nameLabel = new g_2("", context.labelStyle);

			onlineIcon = new d(context.textureStore.r("hud/on"));
			onlineIcon.p0(35f, 35f);
		}
	}

	private o0.a_2<Row> rows = new o0.a_2<Row>();
	private o0.a_2<Row> rowPool = new o0.a_2<Row>();

	private Row selectedRow = null;

	/**
	 * Sorts by accounts from high to low. Ties put the higher rank number first. For example, 500
	 * comes before 300.
	 */
	private Comparator<Row> rowComparator = new Comparator<Row>() {
		public int compare(Row a, Row b) {
			if (a.accounts > b.accounts) {
				return -1;
			} else if (a.accounts < b.accounts) {
				return 1;
			} else {
				if (a.rank > b.rank) {
					return -1;
				} else if (a.rank < b.rank) {
					return 1;
				} else {
					return 0;
				}
			}

		}
	};

	public l_2 viewBounds = new l_2();

	private boolean loaded = false;

	public LeaderboardScreen(GameApp context) {
		this.context = context;
	}

	/**
	 * Requires at least one row, because first() and peek() are read. Rows are placed from the
	 * last row to the first, so the first row gets the highest rowY. A loader label is added on
	 * each side where that end has not been reached yet.
	 */
	private void layoutRows() {
		rowY = 0f;

		listWidth = screenWidth - 50f;

		selectedRow = null;

		topLoadingLabel.Z();
		bottomLoadingLabel.Z();

		if (!rows.peek().isBottomEnd) {
			listGroup.x0(topLoadingLabel);
			topLoadingLabel.l0(listWidth / 2f - topLoadingLabel.I() / 2f, rowY + 40f - topLoadingLabel.y() / 2f + 10f);

			rowY += rowHeight;
		}

		for (int i = 0; i < rows.b; i++) {
			Row row = rows.get(rows.b - 1 - i);

			row.rankLabel.Z();
			row.nameLabel.Z();
			row.onlineIcon.Z();

			if (row.scoreLabel != null) {
				row.scoreLabel.release();
				row.scoreLabel = null;
			}

			// Ranks are zero-based; rank 0 is shown as "1".
			row.rankLabel.H0(row.rank + 1 + "");
			row.rankLabel.z0();
			row.rankLabel.l0(20f, rowY + 22f);

			row.nameLabel.H0(row.name);
			row.nameLabel.z0();
			row.nameLabel.l0(200f, rowY + 22f);

			listGroup.x0(row.rankLabel);
			listGroup.x0(row.nameLabel);

			// Scores below 1000 are shown with 0 decimals, and larger ones with 2.
			row.scoreLabel = RowFactory.createRow(NumberFormatter.format(row.accounts, row.accounts < 1000 ? 0 : 2), 0);
			row.scoreLabel.l0(650f, rowY + 22f);
			listGroup.x0(row.scoreLabel);

			row.onlineIcon.Z();
			row.onlineIcon.l0(row.nameLabel.J() + row.nameLabel.I() + 10f, rowY + 22f + 1f);
			if (row.isOnline) {
				listGroup.x0(row.onlineIcon);
			}

			if (row.isSelf) {
				row.rankLabel.g0(b_2.A);
				row.nameLabel.g0(b_2.A);

				selectedRow = row;
			} else {
				row.rankLabel.g0(b_2.e);
				row.nameLabel.g0(b_2.e);
			}

			rowY += rowHeight;

			// The row at the top end gets 10 extra units of spacing after it.
			if (row.isTopEnd) {
				rowY += 10f;
			}
		}

		if (!rows.first().isTopEnd) {
			listGroup.x0(bottomLoadingLabel);
			bottomLoadingLabel.l0(listWidth / 2f - bottomLoadingLabel.I() / 2f, rowY + 40f - bottomLoadingLabel.y() / 2f);

			rowY += rowHeight;
		}
	}

	private Row findRow(int rank) {
		for (int i = 0; i < rows.b; i++) {
			Row row = rows.get(i);
			if (row.rank == rank) {
				return row;
			}
		}

		return null;
	}

	/**
	 * A silent refresh is applied only when the response covers exactly the rows now shown: same
	 * count, same first rank and same last rank. A late reply for a window that was since
	 * scrolled, paged or cleared is dropped. Rows keep their rank and order here; only the data on
	 * them changes.
	 */
	private void applyRanking(JGetRankingResponse ranking) {
		if (ranking.getRanks().length != rows.b || ranking.getRanks()[0] != rows.first().rank || ranking.getRanks()[ranking.getRanks().length - 1] != rows.peek().rank) {
			return;
		}

		selectedRow = null;

		for (int i = 0; i < ranking.getRanks().length; i++) {
			Row row = rows.get(i);
			row.name = ranking.getNames()[i];
			row.accounts = ranking.getAccounts()[i];
			row.isSelf = ranking.getRanks()[i] == ranking.getPlayer_rank();
			row.isOnline = ranking.getOn()[i];

			row.rankLabel.H0(row.rank + 1 + "");
			row.rankLabel.z0();

			row.nameLabel.H0(row.name);
			row.nameLabel.z0();

			row.onlineIcon.Z();
			row.onlineIcon.t0(row.nameLabel.J() + row.nameLabel.I() + 10f);
			if (row.isOnline) {
				listGroup.x0(row.onlineIcon);
			}

			if (row.scoreLabel != null) {
				row.scoreLabel.release();
				row.scoreLabel = null;
			}

			row.scoreLabel = RowFactory.createRow(NumberFormatter.format(row.accounts, row.accounts < 1000 ? 0 : 2), 0);
			row.scoreLabel.l0(650f, row.rankLabel.L());

			listGroup.x0(row.scoreLabel);

			if (row.isSelf) {
				row.rankLabel.g0(b_2.A);
				row.nameLabel.g0(b_2.A);

				selectedRow = row;
			} else {
				row.rankLabel.g0(b_2.e);
				row.nameLabel.g0(b_2.e);
			}
		}

		refreshSelfRow();
	}

	/**
	 * Also resets the idle and edge timers, so silent refreshes and page loads start counting from
	 * zero for the new list.
	 */
	private void clearRows() {
		listGroup.n();
		listGroup.p0(0f, 0f);

		idleTime = 0;
		upScrollTimer = 0f;
		downScrollTimer = 0f;

		for (int i = 0; i < rows.b; i++) {
			Row row = rows.get(i);
			row.rankLabel.Z();
			row.nameLabel.Z();
			row.onlineIcon.Z();

			if (row.scoreLabel != null) {
				row.scoreLabel.release();
				row.scoreLabel = null;
			}

			rowPool.b(row);
		}

		rows.clear();
		selectedRow = null;

		notRankedLabel.Z();
	}

	private void positionSwitch() {
		// The knob sits 27 units (25 + 2) left of the switch center for tab 1, and 27 units right
		// of it otherwise.
		if (tabState == 1) {
			switchKnob.l0(switchBg.J() + switchBg.I() / 2f - switchKnob.I() / 2f - 25f - 2f, switchBg.L() + switchBg.y() / 2f - switchKnob.y() / 2f);

		} else {
			switchKnob.l0(switchBg.J() + switchBg.I() / 2f - switchKnob.I() / 2f + 25f + 2f, switchBg.L() + switchBg.y() / 2f - switchKnob.y() / 2f);
		}
	}

	private void updateMusicIcon() {
		if (context.saveManager.saveState.isMusic_on()) {
			musicIcon.A0(context.textureStore.r("hud/music_button"));
		} else {
			musicIcon.A0(context.textureStore.r("hud/music_button_off"));
		}

		musicIcon.p0(80f, 80f);

		musicIcon.l0(musicButton.I() / 2f - musicIcon.I() / 2f, musicButton.y() / 2f - musicIcon.y() / 2f);
	}

	public void onRankingReceived(JGetRankingRequest request, JGetRankingResponse ranking, boolean isSilent) {
		notRankedLabel.Z();

		if (isSilent) {
			applyRanking(ranking);
			return;
		}

		int operationType = 0;

		if (rows.b > 0) {
			if (ranking.getRanks()[0] > rows.get(0).rank) {
				operationType = 1; //append
			} else {
				operationType = 2; //prepend
			}
		}

		int removeList = 0;
		int peelList = 0;

		if (operationType > 0) {
			// The pool holds pageSize rows shared between the list and the pool. When a page needs
			// more rows than the pool has free, the shortfall is taken from the opposite end of
			// the list. For example, with 90 rows shown and 10 free, a 20-row page recycles 10
			// rows.
			int poolDelta = ranking.getRanks().length - rowPool.b;
			if (poolDelta > 0) {

				// Appending drops rows from the front. removeList counts them so the scroll offset
				// can be shifted back by that many row heights. peelList records that the top end
				// row was dropped, because a loader label then takes its place.
				if (operationType == 1) {
					//append
					for (int i = 0; i < poolDelta; i++) {
						Row row = rows.m(0);
						if (row.isTopEnd) {
							peelList = 1;
						}

						row.rankLabel.Z();
						row.nameLabel.Z();
						row.onlineIcon.Z();

						if (row.scoreLabel != null) {
							row.scoreLabel.release();
							row.scoreLabel = null;
						}

						rowPool.b(row);

						removeList++;
					}
				} else if (operationType == 2) {
					//prepend
					for (int i = 0; i < poolDelta; i++) {
						Row row = rows.pop();

						row.rankLabel.Z();
						row.nameLabel.Z();
						row.onlineIcon.Z();

						if (row.scoreLabel != null) {
							row.scoreLabel.release();
							row.scoreLabel = null;
						}

						rowPool.b(row);
					}
				}
			}
		}
		// For a prepend, the response is walked backwards and each row is inserted at index 0, so
		// the response order is kept. For example, ranks 20..39 are inserted 39 first and end with
		// 20 at index 0.
		for (int i2 = 0; i2 < ranking.getRanks().length; i2++) {
			int i;

			if (operationType == 0 || operationType == 1) {
				i = i2;
			} else {
				i = ranking.getRanks().length - 1 - i2;
			}

			// Every row in a page comes from the pool. A response must therefore never hold more
			// ranks than pageSize minus the rows kept on screen.
			Row row = rowPool.pop();

			row.rank = ranking.getRanks()[i];
			row.name = ranking.getNames()[i];
			row.accounts = ranking.getAccounts()[i];
			row.isSelf = ranking.getRanks()[i] == ranking.getPlayer_rank();
			row.isOnline = ranking.getOn()[i];

			// Pooled rows keep their old end flags, so both flags are reset before the response
			// sets them.
			row.isTopEnd = false;
			row.isBottomEnd = false;

			if (ranking.isListEndReachedTop() && i == 0) {
				row.isTopEnd = true;
			}

			if (ranking.isListEndReachedBottom() && i == ranking.getRanks().length - 1) {
				row.isBottomEnd = true;
			}

			if (operationType == 0 || operationType == 1) {
				//append
				rows.b(row);
			} else {
				rows.k(0, row);
			}
		}

		// addList is the number of new rows that push the content for a prepend. End rows are not
		// counted, because their loader label disappears at the same time.
		int addList = ranking.getRanks().length;
		if (rows.first().isTopEnd) {
			addList--;
		}
		if (rows.peek().isBottomEnd) {
			addList--;
		}

		layoutRows();

		int rankDifference = refreshSelfRow();

		listGroup.p0(listWidth, rowY);
		listGroup.l0(0f, 0f);

		// The scroll offset is read before the list is handed to the pane again, so appends and
		// prepends can keep the view on the same rows.
		float oldScrollY = scrollPane.g1();
		scrollPane.p1(listGroup);
		scrollPane.T0();

		float visibleHeight = 560f;
		// The visible height is capped at the list height, so a short list does not leave an empty
		// area.
		visibleHeight = Math.min(listGroup.y(), visibleHeight);

		if (context.isWebGl()) {
			visibleHeight = Math.min(listGroup.y(), 688f);
		}

		scrollPane.p0(listGroup.I(), visibleHeight);
		if (context.isWebGl()) {
			scrollPane.l0(50f, screenHeight / 2f - scrollPane.y() / 2f);
		} else {
			scrollPane.l0(context.worldWidth / 2f - scrollPane.I() / 2f, screenHeight / 2f - scrollPane.y() / 2f);
		}
		scrollPane.i(999);

		if (operationType == 0) {
			if (request.getType() == 0) {
				scrollPane.l1(0f, listGroup.y() - visibleHeight, 0f, 0f);
			} else {
				if (request.getType() == 1) {
					int oldOffset = !rows.peek().isBottomEnd ? 1 : 0;
					int newIndex = (rows.b + oldOffset) - 1;
					// Worked example: 20 rows with a loader below gives newIndex 20. Player rank
					// 105 with first rank 100 gives selfOldIndex 5. The result is scrollY = 15*65
					// + 40 - 280 = 735, which is then clamped to 0..(list height - visible
					// height).
					int selfOldIndex = ranking.getPlayer_rank() - rows.first().rank;

					int newIndex2 = (selfOldIndex - rankDifference) - 0;

					float scrollY = (newIndex - newIndex2) * rowHeight + 40f - visibleHeight / 2f;
					if (scrollY < 0f) {
						scrollY = 0f;
					}

					if (scrollY > listGroup.y() - visibleHeight) {
						scrollY = listGroup.y() - visibleHeight;
					}

					scrollPane.l1(0f, scrollY, 0f, 0f);
				}
			}
		} else if (operationType == 1) {
			float scrollTop = oldScrollY + visibleHeight - listGroup.y() - (removeList * rowHeight);
			if (peelList != 0) {
				scrollTop += rowHeight; // guard for removed end loader
			}

			scrollTop = -scrollTop;

			scrollPane.l1(0f, scrollTop, 0f, 0f);
		} else if (operationType == 2) {
			float scrollBottom = listGroup.y() - (visibleHeight + addList * rowHeight) - oldScrollY;
			if (rows.peek().isBottomEnd) {
				scrollBottom -= rowHeight; //guard for removed end loader
			}

			scrollPane.l1(0f, scrollBottom, 0f, 0f);
		}

		scrollPane.i(999);
		contentGroup.x0(scrollPane);

		upScrollTimer = 0f;
		downScrollTimer = 0f;

		// A value of 3 lets the next edge load start as soon as the pane is at an edge again. A
		// request resets it to 0, so further page requests wait 3 seconds unless a reply arrives
		// first.
		scrollCooldown = 3f;
	}

	public void submitName(boolean sound) {
		context.hudStage.k0();
		k.i.d.i(false);
		String name = nameField.O0();

		// An empty name puts back the stored name and shows message code 2. A name equal to the
		// stored one sends no request.
		if (name != null && !name.equals("")) {
			if (!name.equals(context.saveManager.saveState.getName())) {
				if (sound) {
					context.rendererA.trigger(0);
					context.sounds.play("tap1", true, 0f);
				}

				context.network.changePlayerName(name);
			}
		} else {
			if (sound) {
				context.rendererA.trigger(0);
				context.sounds.play("tap1", true, 0f);
			}

			showNameTab(context.saveManager.saveState.getName(), 2);
		}
	}

	public void showNameTab(String name, int failCode) {
		successIcon.o();
		failIcon.o();

		successIcon.Z();
		failIcon.Z();

		successIcon.f0(1f, 1f, 1f, 1f);
		failIcon.f0(1f, 1f, 1f, 1f);

		// The name is set and saved in both branches. The fail branch also shows the message that
		// matches the code, and codes outside 1..4 show none.
		if (failCode == 0) {
			context.saveManager.saveState.setName(name);
			context.saveManager.save(false);

			nameField.d1(context.saveManager.saveState.getName());

			contentGroup.x0(successIcon);

			successIcon.l0(nameField.J() + nameField.I() - successIcon.I() * 1f - 20f, nameField.L() + 5f + 4f + 13f);

			successIcon.j(a_2.m(a_2.j(1.2f, 1.2f, 0.1f), a_2.c(0.1f), a_2.j(1f, 1f, 0.1f)));
			successIcon.j(a_2.l(a_2.c(2f), a_2.d(0.5f)));
		} else {
			context.saveManager.saveState.setName(name);
			context.saveManager.save(false);

			nameField.d1(context.saveManager.saveState.getName());

			contentGroup.x0(failIcon);

			failIcon.l0(nameField.J() + nameField.I() - failIcon.I() * 1f - 20f, nameField.L() + 5f + 4f + 13f + 1f);

			failIcon.j(a_2.m(a_2.j(1.2f, 1.2f, 0.1f), a_2.c(0.1f), a_2.j(1f, 1f, 0.1f)));
			failIcon.j(a_2.l(a_2.c(2f), a_2.d(0.5f)));

			if (failCode == 1) {
				LabelUtil.create(context.strings.get("leaderboard_4"), context.labelStyle, contentGroup, nameField.J() + nameField.I() / 2f, 560f + 95f, b_2.E);
			} else if (failCode == 2) {
				LabelUtil.create(context.strings.get("leaderboard_5"), context.labelStyle, contentGroup, nameField.J() + nameField.I() / 2f, 560f + 95f, b_2.E);
			} else if (failCode == 3) {
				LabelUtil.create(context.strings.get("leaderboard_6"), context.labelStyle, contentGroup, nameField.J() + nameField.I() / 2f, 560f + 95f, b_2.E);
			} else if (failCode == 4) {
				LabelUtil.create(context.strings.get("leaderboard_7"), context.labelStyle, contentGroup, nameField.J() + nameField.I() / 2f, 560f + 95f, b_2.E);
			}
		}

		// After a name result the view always switches to tab 1 and reloads it from scratch.
		tabState = 1;

		positionSwitch();

		clearRows();
		context.network.requestRanking(tabState, 0, 0, false);
	}

	public void build() {
		notRankedLabel = new g_2(context.strings.get("not_ranked"), context.labelSmallArial);
		notRankedLabel.E0(1);
		notRankedLabel.s0(500);
		notRankedLabel.J0(true);
		notRankedLabel.s0(500);

		if (context.isWebGl()) {
			screenWidth = context.worldHeight - 100f;
			screenHeight = 720;
		} else {
			screenWidth = context.worldWidth - 100;
			screenHeight = 600;
		}

		contentGroup = new e_2();

		background = new d(context.panelTexture);
		background.p0(screenWidth, screenHeight);

		if (context.isWebGl()) {
			background.l0(0f, 0f);
		} else {
			background.l0(context.worldWidth / 2f - background.I() / 2f, 0f);
		}

		contentGroup.x0(background);

		context.mainInputStack.x0(contentGroup);

		globalHeader = new g_2(context.strings.get("leaderboard_8"), context.labelStyleLarge);
		contentGroup.x0(globalHeader);
		if (context.isWebGl()) {
			globalHeader.l0(screenWidth / 2f - globalHeader.I() / 2f, background.L() + background.y() - 20f);
		} else {

			globalHeader.l0(context.worldWidth / 2f - globalHeader.I() / 2f, background.L() + background.y() - 20f);
		}

		switchKnob = new d(context.textureStore.r("hud/switch"));
		switchBg = new d(context.textureStore.r("hud/switch_bg"));

		contentGroup.x0(switchBg);
		contentGroup.x0(switchKnob);

		switchBg.p0(130f, 52f);
		switchKnob.p0(75.399994f, 75.399994f);

		globalLabel = new g_2(context.strings.get("leaderboard_1"), context.labelStyle);
		friendsLabel = new g_2(context.strings.get("leaderboard_2"), context.labelStyle);

		if (context.isWebGl()) {
			friendsLabel.l0(screenWidth - friendsLabel.I(), -70f);
		} else {
			friendsLabel.l0(context.worldWidth - friendsLabel.I() - 50f, -70f);
		}

		switchBg.l0(friendsLabel.J() - switchBg.I() - 10f, -80f);

		switchKnob.l0(switchBg.J() + switchBg.I() / 2f - switchKnob.I() / 2f, switchBg.L() + switchBg.y() / 2f - switchKnob.y() / 2f);

		globalLabel.l0(switchBg.J() - globalLabel.I() - 10f, switchBg.L() + 10f);

		contentGroup.x0(globalLabel);
		contentGroup.x0(friendsLabel);

		switchKnob.r0(k0.i.disabled);
		switchBg.r0(k0.i.disabled);
		globalLabel.r0(k0.i.disabled);
		friendsLabel.r0(k0.i.disabled);

		tabTouchArea = new d(context.textureStore.r("mixed/trans_pixel_full"));
		tabTouchArea.p0(400f, 120f);
		tabTouchArea.l0(switchBg.J() + switchBg.I() / 2f - tabTouchArea.I() / 2f, globalLabel.L() - 34f - 10f);
		contentGroup.x0(tabTouchArea);

		tabTouchArea.l(new n0.d() {

			/**
			 * set when a drag already switched the tab, so touch up does not switch it again
			 */
			private boolean handled = false;

			/**
			 * save the last touch to know when we turn the switch
			 */
			private float lastX;

			@Override
			public boolean i(f_2 event, float localX, float y, int pointer, int button) {
				// lastX starts beyond the threshold on the current side. A drag therefore switches
				// the tab only when it crosses toward the other side.
				handled = false;

				if (tabState == 0) {
					lastX = 0f;
				} else {
					lastX = Float.MAX_VALUE;
				}

				return super.i(event, localX, y, pointer, button);
			}

			@Override
			public void j(f_2 event, float x, float y, int pointer) {
				boolean updateFlag = false;

				if (y > 0 && y < tabTouchArea.y()) {
					// The thresholds are 160 and 235, in the 400-wide touch area. The gap between
					// them keeps a drag that hovers around one point from toggling back and forth.
					if (tabState == 0 && x < 160f && lastX >= 160f) {
						tabState = 1;
						updateFlag = true;

						// This makes the touch-up that follows skip its tap toggle, so one gesture
						// switches the tab only once.
						handled = true;
					} else if (tabState == 1 && x > 235f && lastX <= 235f) {
						tabState = 0;
						updateFlag = true;

						handled = true;
					}
				}

				lastX = x;

				if (updateFlag) {
					positionSwitch();

					clearRows();

					context.network.requestRanking(tabState, 0, 19, false);

					context.rendererA.trigger(0);
					context.sounds.play("tap1", true, 0f);
				}

				super.j(event, x, y, pointer);
			}

			@Override
			public void k(f_2 event, float x, float y, int pointer, int button) {
				if (handled) {
					handled = false;
					super.k(event, x, y, pointer, button);
					return;
				}

				// A release outside the touch area does not toggle the tab.
				if (!q(tabTouchArea, x, y)) {
					super.k(event, x, y, pointer, button);
					return;
				}

				if (tabState == 0) {
					tabState = 1;
				} else if (tabState == 1) {
					tabState = 0;
				}

				positionSwitch();

				clearRows();

				context.network.requestRanking(tabState, 0, 19, false);

				context.rendererA.trigger(0);
				context.sounds.play("tap1", true, 0f);

				handled = false;
				super.k(event, x, y, pointer, button);
			}
		});

		topLoadingLabel = new g_2("...", context.labelStyle);
		bottomLoadingLabel = new g_2("...", context.labelStyle);

		listGroup = new e_2();

		j.d style = new j.d();

		scrollPane = new j(listGroup, style);
		scrollPane.w1(true, false);

		// The pool is filled once, here. The Row constructor reads context styles and textures, so
		// rows can only be built after the context is set.
		for (int i = 0; i < pageSize; i++) {
			rowPool.b(new Row());
		}

		positionSwitch();

		// clearRows needs listGroup and notRankedLabel, so it must stay after both are created.
		clearRows();

		hintLabel = new g_2(context.strings.get("leaderboard_3"), context.labelStyle);

		q_2.f_2 textFieldStyle = new q_2.f_2();
		textFieldStyle.e = context.panelTexture;
		textFieldStyle.a = context.uiFont;
		textFieldStyle.b = b_2.e;
		textFieldStyle.h = context.textureStore.r("skin/default/cursor");
		textFieldStyle.i = context.textureStore.r("skin/default/selection");
		nameField = new q_2(context.saveManager.saveState.getName(), textFieldStyle);
		nameField.a1(13);
		nameField.l(new n0.d() {
			@Override
			public boolean d(f_2 event, int keycode) {
				// 66 is the enter key
				if (keycode == 66) {
					submitName(true);
				}

				return super.d(event, keycode);
			}
		});

		if (context.isWebGl()) {
			nameField.p0(419f, 120f);
		} else {
			nameField.p0(500f, 120f);
		}

		nameField.l0(background.J(), background.L() + background.y() + 70f);
		contentGroup.x0(nameField);

		hintLabel.l0(nameField.J(), nameField.L() + nameField.y() - 15f);
		contentGroup.x0(hintLabel);

		successIcon = new d(context.textureStore.r("hud/success"));
		successIcon.p0(70, 70);

		successIcon.j0(1);

		failIcon = new d(context.textureStore.r("hud/fail"));
		failIcon.p0(70, 70);

		failIcon.j0(1);

		menuButton = new p_2(context.strings.get("menu"), context.buttonStyleGreen);
		menuButton.p0(300, 120);

		if (context.isWebGl()) {
			menuButton.l0(screenWidth - menuButton.I(), nameField.L());
		} else {
			menuButton.l0(context.worldWidth - menuButton.I() - 50f, nameField.L());
		}
		contentGroup.x0(menuButton);

		menuButton.l(new n0.d() {
			@Override
			public void l(f_2 event, float x, float y) {
				context.hudStage.k0();
				context.rendererA.trigger(0);
				context.mainMenuScreen.showBanner();
				super.l(event, x, y);
			}
		});

		if (context.isWebGl()) {
			menuButton.Z();

			musicButton = new p_2("", context.buttonStyleGreen);
			musicButton.l(new n0.d() {
				@Override
				public void l(f_2 event, float x, float y) {
					context.rendererA.trigger(0);
					context.saveManager.saveState.setMusic_on(!context.saveManager.saveState.isMusic_on());

					updateMusicIcon();

					context.sounds.play("tap1", true, 0f);

					super.l(event, x, y);
				}
			});
			musicIcon = new d();
			musicButton.x0(musicIcon);
			musicButton.p0(170, 120f);

			updateMusicIcon();

			contentGroup.x0(musicButton);

			musicGroup = new e_2();
			context.mainInputStack.x0(musicGroup);

			// musicButton and musicGroup exist only on WebGL, so setupScrollBar and the musicGroup
			// move in relayout must only run there.
			setupScrollBar();
		}
	}

	public boolean hitsButtons(float x, float y) {
		// Child positions are relative to contentGroup, so its position is added to test in the
		// same space as x and y. hitBox is overwritten by each test.
		hitBox.c(contentGroup.J() + tabTouchArea.J(), contentGroup.L() + tabTouchArea.L(), tabTouchArea.I(), tabTouchArea.y());

		if (hitBox.a(x, y)) {
			return true;
		}

		hitBox.c(contentGroup.J() + menuButton.J(), contentGroup.L() + menuButton.L(), menuButton.I(), menuButton.y());

		if (hitBox.a(x, y)) {
			return true;
		}

		hitBox.c(context.restaurantScreen.root.J() + context.restaurantScreen.shopButton.J(), context.restaurantScreen.root.L() + context.restaurantScreen.shopButton.L(), context.restaurantScreen.shopButton.I(), context.restaurantScreen.shopButton.y());
		if (hitBox.a(x, y)) {
			return true;
		}

		return false;
	}

	public boolean hitsList(float x, float y) {
		hitBox.c(contentGroup.J() + background.J(), contentGroup.L() + background.L(), background.I(), background.y());

		if (hitBox.a(x, y)) {
			return true;
		}

		hitBox.c(contentGroup.J() + tabTouchArea.J(), contentGroup.L() + tabTouchArea.L(), tabTouchArea.I(), tabTouchArea.y());

		if (hitBox.a(x, y)) {
			return true;
		}

		hitBox.c(contentGroup.J() + nameField.J(), contentGroup.L() + nameField.L(), nameField.I(), nameField.y());

		if (hitBox.a(x, y)) {
			return true;
		}

		return false;
	}

	public void relayout() {
		if (context.isWebGl()) {
			contentGroup.l0(context.levelBounds.endX + 280f, context.worldHeight - screenHeight - 240f);

			musicGroup.l0(contentGroup.J(), contentGroup.L());
		} else {
			contentGroup.l0(0f, context.levelBounds.endX + 200f);
		}
	}

	public void setupScrollBar() {
		context.languageDialog.show(screenWidth - 350f, nameField.L() + musicButton.y(), 350f, musicButton.y(), 350f, 93f, 5f, true, musicGroup, 1);

		musicButton.l0(screenWidth - context.languageDialog.boxWidth - 20f - musicButton.I(), nameField.L());
	}

	/**
	 * Returns how many places the player moved up: old rank minus new rank, or 0 when nothing
	 * changed. If the shown score is already above the live all-time value, the row is left alone.
	 */
	public int refreshSelfRow() {
		int oldSelfIndex = 0;
		int newSelfIndex = 0;
		if (selectedRow != null) {

			if (selectedRow.accounts > context.saveManager.saveState.getAccount_all_time()) {
				return 0;
			}

			oldSelfIndex = selectedRow.rank;

			int rank = rows.first().rank;
			Row upperRow = findRow(selectedRow.rank - 1);

			boolean swappedRow = false;

			// The row is re-sorted only when the row one rank above now has fewer accounts than
			// the live value. Ranks are then renumbered contiguously from the first row's rank.
			if (upperRow != null) {
				if (upperRow.accounts < context.saveManager.saveState.getAccount_all_time()) {
					swappedRow = true;

					// Sorting moves rows but not the end flags' meaning, so the flags are restored
					// onto whichever rows end up first and last.
					boolean isT = rows.first().isTopEnd;
					boolean isB = rows.peek().isBottomEnd;

					selectedRow.accounts = context.saveManager.saveState.getAccount_all_time();
					rows.sort(rowComparator);

					rows.first().isTopEnd = isT;
					rows.peek().isBottomEnd = isB;
				}
			}

			if (swappedRow) {
				for (int i = 0; i < rows.b; i++) {
					rows.get(i).rank = rank + i;
					rows.get(i).rankLabel.H0((rank + i + 1) + "");
					rows.get(i).rankLabel.z0();
				}

				layoutRows();
			}

			// The score label's height is read before the label is released, so the new label
			// lands on the same line.
			float previousNameY = selectedRow.scoreLabel.L();
			if (selectedRow.scoreLabel != null) {
				selectedRow.scoreLabel.release();
				selectedRow.scoreLabel = null;
			}

			selectedRow.scoreLabel = RowFactory.createRow(NumberFormatter.format(context.saveManager.saveState.getAccount_all_time(), context.saveManager.saveState.getAccount_all_time() < 1000 ? 0 : 2), 0);
			selectedRow.scoreLabel.l0(650f, previousNameY);
			listGroup.x0(selectedRow.scoreLabel);

			selectedRow.onlineIcon.Z();
			selectedRow.onlineIcon.t0(selectedRow.nameLabel.J() + selectedRow.nameLabel.I() + 10f);
			selectedRow.isOnline = true; //the player is online now
			if (selectedRow.isOnline) {
				listGroup.x0(selectedRow.onlineIcon);
			}

			newSelfIndex = selectedRow.rank;

			if (swappedRow && selectedRow == rows.first()) {
				context.pausedFlag = true;
			}

			context.lastAbcLevel = newSelfIndex;
			context.restaurantScreen.refreshLabels();
		}

		return (oldSelfIndex - newSelfIndex) + 0;
	}

	public void layoutNotRanked() {
		notRankedLabel.Z();
		notRankedLabel.l0(context.worldWidth / 2f - notRankedLabel.I() / 2f, screenHeight / 2f - notRankedLabel.y() / 2f);
		contentGroup.x0(notRankedLabel);
	}

	public void update(float delta) {
		idleTime += delta;
		scrollCooldown += delta;

		boolean wasHovered = hovered;

		if (context.isWebGl()) {
			viewBounds.c(contentGroup.J(), contentGroup.L(), screenWidth, scrollPane.y());
		} else {
			viewBounds.c(0f, contentGroup.L(), context.worldWidth, scrollPane.y());
		}

		if (viewBounds.b(context.uiLayoutState)) {
			hovered = true;
		} else {
			hovered = false;
		}

		if (hovered) {
			if (!wasHovered) {
				// Entering the list area reloads tab 1 every time, and reloads tab 0 only when it
				// is empty.
				if (tabState == 1 || rows.b == 0) {
					clearRows();
					context.network.requestRanking(tabState, 0, 19, false);
				}
			} else {
				//update real time of looking at the list
				if (idleTime > 2f) {
					idleTime = 0f;

					if (rows.b > 0) {
						context.network.requestRanking(0, rows.first().rank, rows.peek().rank, true);
					}
				}
			}
		}

		if (rows.b > 0 && scrollPane.k1()) {
			upScrollTimer += delta;
			// The pane must stay in this state for 0.2 seconds and the cooldown must have passed.
			// The page is then the 20 ranks before the first row, or, below, the 20 after the last
			// row. No request is sent once that end is reached.
			if (scrollCooldown > 3f && upScrollTimer > .2f) {
				if (!rows.first().isTopEnd) {
					context.network.requestRanking(0, rows.first().rank - 20, rows.first().rank - 1, false);
					upScrollTimer = 0f;
					scrollCooldown = 0f;
				}
			}
		}

		if (rows.b > 0 && scrollPane.j1()) {
			downScrollTimer += delta;
			if (scrollCooldown > 3f && downScrollTimer > .2f) {
				if (!rows.peek().isBottomEnd) {
					context.network.requestRanking(0, rows.peek().rank + 1, rows.peek().rank + 20, false);
					downScrollTimer = 0f;
					scrollCooldown = 0f;
				}
			}
		}
	}

}
