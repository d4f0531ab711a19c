/*
 * Builds and drives a scrollable leaderboard panel inside a scene2d group. build must run once,
 * before any other method, because it creates every widget and a fixed pool of pageSize reusable
 * rows. onRankingReceived takes each response and does one of two things: it refreshes the shown
 * rank window in place, or it loads, appends or prepends a page using rows from the pool. It then
 * lays the rows out from the bottom up in listGroup and restores the scroll offset. update runs
 * each frame and asks context.network for data when the panel comes into view, every two seconds
 * while it stays in view, and when the pane rests at either edge. rows stays in ascending rank
 * order, and each Row object lives in either rows or rowPool; refreshSelfRow writes the player's
 * local all-time total over their row.
 */
package app.board;

import hud.LabelUtil;
import hud.RowFactory;
import hud.NumberFormatter;

import app.game.GameApp;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import com.welnovan.games.leek.factory.tycoon.json.JGetRankingRequest;
import com.welnovan.games.leek.factory.tycoon.json.JGetRankingResponse;

import java.util.Comparator;

public class LeaderboardScreen {

	/**
	 * Scratch rectangle that hitsButtons and hitsList both reuse, so its value means nothing
	 * between calls.
	 */
	private Rectangle hitBox = new Rectangle();

	private Group contentGroup;
	/**
	 * Height of one row slot, also used for each loader label; the scroll maths converts row
	 * counts to offsets with it.
	 */
	private final float rowHeight = 65f;
	private Group listGroup;
	private ScrollPane scrollPane;
	private GameApp context;

	private Image background;
	private float screenWidth;
	private float screenHeight;

	private Label friendsLabel;
	private Label globalLabel;
	private Label globalHeader;
	private Image switchBg;
	private Image switchKnob;

	/**
	 * Either 0 or 1. Tab switches and re-entering view send it to requestRanking, while paging and
	 * silent refreshes always send 0. positionSwitch reads it to pick the knob side.
	 */
	private int tabState;

	private float listWidth;
	/**
	 * Running height filled by layoutRows; after a layout it is the full content height, loader
	 * slots and the 10-unit end padding included.
	 */
	private float rowY;

	/**
	 * Both show "..." in an extra slot wherever more entries may exist beyond the loaded window.
	 */
	private Label topLoadingLabel;
	private Label bottomLoadingLabel;

	/**
	 * Number of Row objects created in build; no other code creates rows, so at most this many can
	 * ever be shown.
	 */
	private int pageSize = 100;

	private Label notRankedLabel;
	public TextField nameField;
	private Label hintLabel;

	private Image successIcon;
	private Image failIcon;

	private Image musicIcon;
	private Group languageGroup;
	private TextButton musicButton;

	private TextButton menuButton;
	private Image tabTouchArea;

	public boolean inView;

	/**
	 * Seconds since the last edge page request. onRankingReceived sets it to 3, so one frame after
	 * a response the next edge request is allowed again.
	 */
	private float scrollCooldown;

	/**
	 * Seconds the pane has rested at its bottom edge; a page request needs more than 0.2.
	 */
	private float downScrollTimer;

	private float upScrollTimer;

	/**
	 * Seconds since the last silent refresh or clear; above 2 while in view, update asks for a
	 * silent refresh.
	 */
	private float idleTime;

	/**
	 * One leaderboard entry with its widgets. rank is zero-based and shown as rank + 1. isTopEnd
	 * and isBottomEnd mark the first and last entries that the server reported as list ends. The
	 * constructor reads context, so rows can only be built after the outer constructor has run.
	 */
	private class Row {
		private int rank;
		private String name;
		private double accounts;
		private boolean isSelf;
		private boolean isTopEnd;
		private boolean isBottomEnd;
		private boolean isOnline;

		private Label rankLabel;
		private Label nameLabel;

		/**
		 * Taken from RowFactory and always released before it is replaced or before the row goes
		 * back to the pool; null while pooled.
		 */
		private RowFactory.CachedRow scoreLabel;
		private Image onlineIcon;

		public Row() {
			rankLabel = new Label("", context.labelStyle);
			nameLabel = new Label("", context.labelStyle);

			onlineIcon = new Image(context.textureStore.getDrawable("hud/on"));
			onlineIcon.setSize(35f, 35f);
		}
	}

	/**
	 * rows holds the shown window in ascending rank order; rowPool holds the unused rows.
	 */
	private Array<Row> rows = new Array<Row>();
	private Array<Row> rowPool = new Array<Row>();

	/**
	 * Row whose rank matched the response's player rank; layoutRows, applyRanking and clearRows
	 * reset it.
	 */
	private Row selfRow = null;

	/**
	 * Orders rows by higher accounts first; for equal accounts the larger rank number comes first.
	 * Example: two rows with 500 at ranks 3 and 4 sort as 4 then 3, and the renumbering in
	 * refreshSelfRow then swaps their ranks.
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

	public Rectangle viewBounds = new Rectangle();

	private boolean loaded = false;

	public LeaderboardScreen(GameApp context) {
		this.context = context;
	}

	/**
	 * Places rows bottom-up by walking rows from last to first. Example: ranks 10 to 12 with no
	 * end flags put the top loader at y 0, rank 12 at 65, rank 11 at 130, rank 10 at 195 and the
	 * bottom loader at 260, leaving rowY at 325. It reads rows.peek() and rows.first(), so rows
	 * must not be empty.
	 */
	private void layoutRows() {
		rowY = 0f;

		listWidth = screenWidth - 50f;

		selfRow = null;

		// Both loaders are detached first so each layout re-adds only the ones still needed.
		topLoadingLabel.remove();
		bottomLoadingLabel.remove();

		// topLoadingLabel takes the lowest slot when the last row is not the bottom end.
		if (!rows.peek().isBottomEnd) {
			listGroup.addActor(topLoadingLabel);
			topLoadingLabel.setPosition(listWidth / 2f - topLoadingLabel.getWidth() / 2f, rowY + 40f - topLoadingLabel.getHeight() / 2f + 10f);

			rowY += rowHeight;
		}

		for (int i = 0; i < rows.size; i++) {
			Row row = rows.get(rows.size - 1 - i);

			// Widgets are detached and the old score label is released, so re-laying a row already
			// in listGroup leaves no stale actors.
			row.rankLabel.remove();
			row.nameLabel.remove();
			row.onlineIcon.remove();

			if (row.scoreLabel != null) {
				row.scoreLabel.release();
				row.scoreLabel = null;
			}

			row.rankLabel.setText(row.rank + 1 + "");
			row.rankLabel.pack();
			row.rankLabel.setPosition(20f, rowY + 22f);

			row.nameLabel.setText(row.name);
			row.nameLabel.pack();
			row.nameLabel.setPosition(200f, rowY + 22f);

			listGroup.addActor(row.rankLabel);
			listGroup.addActor(row.nameLabel);

			// Below 1000 the score is formatted with 0 decimals, otherwise with 2; for example 999
			// uses 0 and 1500 uses 2.
			row.scoreLabel = RowFactory.createRow(NumberFormatter.format(row.accounts, row.accounts < 1000 ? 0 : 2), RowFactory.ROW_TYPE_UPGRADER);
			row.scoreLabel.setPosition(650f, rowY + 22f);
			listGroup.addActor(row.scoreLabel);

			row.onlineIcon.remove();
			// The icon is positioned even when hidden, because applyRanking later changes only its
			// x and relies on the y set here.
			row.onlineIcon.setPosition(row.nameLabel.getX() + row.nameLabel.getWidth() + 10f, rowY + 22f + 1f);
			if (row.isOnline) {
				listGroup.addActor(row.onlineIcon);
			}

			if (row.isSelf) {
				row.rankLabel.setColor(Color.ORANGE);
				row.nameLabel.setColor(Color.ORANGE);

				selfRow = row;
			} else {
				row.rankLabel.setColor(Color.WHITE);
				row.nameLabel.setColor(Color.WHITE);
			}

			rowY += rowHeight;

			// Only the top-end row adds 10 units, which pads the space above it, since it is the
			// last row placed.
			if (row.isTopEnd) {
				rowY += 10f;
			}
		}

		// bottomLoadingLabel sits above the first row when better ranks may still exist.
		if (!rows.first().isTopEnd) {
			listGroup.addActor(bottomLoadingLabel);
			bottomLoadingLabel.setPosition(listWidth / 2f - bottomLoadingLabel.getWidth() / 2f, rowY + 40f - bottomLoadingLabel.getHeight() / 2f);

			rowY += rowHeight;
		}
	}

	/**
	 * Linear search of the loaded window; returns null when that rank is not loaded.
	 */
	private Row findRow(int rank) {
		for (int i = 0; i < rows.size; i++) {
			Row row = rows.get(i);
			if (row.rank == rank) {
				return row;
			}
		}

		return null;
	}

	/**
	 * Silent refresh. It applies only when the response covers exactly the shown window; for
	 * example, shown ranks 40 to 59 accept a response for 40 to 59 but ignore one for 40 to 58.
	 * Rows keep their positions, and only the labels are re-packed.
	 */
	private void applyRanking(JGetRankingResponse ranking) {
		if (ranking.getRanks().length != rows.size || ranking.getRanks()[0] != rows.first().rank || ranking.getRanks()[ranking.getRanks().length - 1] != rows.peek().rank) {
			return;
		}

		selfRow = null;

		for (int i = 0; i < ranking.getRanks().length; i++) {
			Row row = rows.get(i);
			// Copies by index, which relies on the response and rows both being in the same
			// ascending rank order.
			row.name = ranking.getNames()[i];
			row.accounts = ranking.getAccounts()[i];
			row.isSelf = ranking.getRanks()[i] == ranking.getPlayer_rank();
			row.isOnline = ranking.getOn()[i];

			row.rankLabel.setText(row.rank + 1 + "");
			row.rankLabel.pack();

			row.nameLabel.setText(row.name);
			row.nameLabel.pack();

			row.onlineIcon.remove();
			row.onlineIcon.setX(row.nameLabel.getX() + row.nameLabel.getWidth() + 10f);
			if (row.isOnline) {
				listGroup.addActor(row.onlineIcon);
			}

			if (row.scoreLabel != null) {
				row.scoreLabel.release();
				row.scoreLabel = null;
			}

			row.scoreLabel = RowFactory.createRow(NumberFormatter.format(row.accounts, row.accounts < 1000 ? 0 : 2), RowFactory.ROW_TYPE_UPGRADER);
			// No layout runs here, so the new score label takes its y from the rank label placed
			// by the last layout.
			row.scoreLabel.setPosition(650f, row.rankLabel.getY());

			listGroup.addActor(row.scoreLabel);

			if (row.isSelf) {
				row.rankLabel.setColor(Color.ORANGE);
				row.nameLabel.setColor(Color.ORANGE);

				selfRow = row;
			} else {
				row.rankLabel.setColor(Color.WHITE);
				row.nameLabel.setColor(Color.WHITE);
			}
		}

		// Runs last so the player's local total overrides the server value just copied in.
		refreshSelfRow();
	}

	/**
	 * Returns every row to the pool and empties listGroup. The timers are reset so a silent
	 * refresh or edge page does not fire right after a tab switch.
	 */
	private void clearRows() {
		// Removes every child, the loader labels included.
		listGroup.clear();
		listGroup.setSize(0f, 0f);

		idleTime = 0;
		upScrollTimer = 0f;
		downScrollTimer = 0f;

		for (int i = 0; i < rows.size; i++) {
			Row row = rows.get(i);
			row.rankLabel.remove();
			row.nameLabel.remove();
			row.onlineIcon.remove();

			if (row.scoreLabel != null) {
				row.scoreLabel.release();
				row.scoreLabel = null;
			}

			rowPool.add(row);
		}

		rows.clear();
		selfRow = null;

		notRankedLabel.remove();
	}

	/**
	 * Moves the knob 27 units (25 + 2) off the switch centre: to the left for tab 1, otherwise to
	 * the right.
	 */
	private void positionSwitch() {
		if (tabState == 1) {
			switchKnob.setPosition(switchBg.getX() + switchBg.getWidth() / 2f - switchKnob.getWidth() / 2f - 25f - 2f, switchBg.getY() + switchBg.getHeight() / 2f - switchKnob.getHeight() / 2f);

		} else {
			switchKnob.setPosition(switchBg.getX() + switchBg.getWidth() / 2f - switchKnob.getWidth() / 2f + 25f + 2f, switchBg.getY() + switchBg.getHeight() / 2f - switchKnob.getHeight() / 2f);
		}
	}

	/**
	 * Chooses the drawable from the saved music flag and re-centres the 80 by 80 icon in
	 * musicButton; musicButton only exists on WebGL.
	 */
	private void updateMusicIcon() {
		if (context.saveManager.saveState.isMusic_on()) {
			musicIcon.setDrawable(context.textureStore.getDrawable("hud/music_button"));
		} else {
			musicIcon.setDrawable(context.textureStore.getDrawable("hud/music_button_off"));
		}

		musicIcon.setSize(80f, 80f);

		musicIcon.setPosition(musicButton.getWidth() / 2f - musicIcon.getWidth() / 2f, musicButton.getHeight() / 2f - musicIcon.getHeight() / 2f);
	}

	public void onRankingReceived(JGetRankingRequest request, JGetRankingResponse ranking, boolean isSilent) {
		notRankedLabel.remove();

		if (isSilent) {
			applyRanking(ranking);
			return;
		}

		int operationType = 0;

		// With rows present, a response whose first rank is above the current first rank is
		// appended, otherwise it is prepended. Example: shown ranks 20 to 39 with a response
		// starting at 40 appends; one starting at 0 prepends. An equal first rank also counts as a
		// prepend.
		if (rows.size > 0) {
			if (ranking.getRanks()[0] > rows.get(0).rank) {
				operationType = 1; //append
			} else {
				operationType = 2; //prepend
			}
		}

		int removedRows = 0;
		int topEndDropped = 0;

		if (operationType > 0) {
			// Extra rows are reclaimed only when the pool is short. Example: 100 rows shown, an
			// empty pool and 20 incoming gives poolDelta 20, so 20 rows are dropped from the end
			// far from the new data.
			int poolDelta = ranking.getRanks().length - rowPool.size;
			if (poolDelta > 0) {

				// Appending drops rows from the front. removedRows counts them so the scroll offset
				// can be shifted back by that many row heights. topEndDropped records that the top end
				// row was dropped, because a loader label then takes its place.
				if (operationType == 1) {
					//append
					for (int i = 0; i < poolDelta; i++) {
						Row row = rows.removeIndex(0);
						if (row.isTopEnd) {
							topEndDropped = 1;
						}

						row.rankLabel.remove();
						row.nameLabel.remove();
						row.onlineIcon.remove();

						if (row.scoreLabel != null) {
							row.scoreLabel.release();
							row.scoreLabel = null;
						}

						rowPool.add(row);

						removedRows++;
					}
				} else if (operationType == 2) {
					//prepend
					for (int i = 0; i < poolDelta; i++) {
						// A prepend drops from the end with the largest rank numbers, opposite
						// where the new rows go.
						Row row = rows.pop();

						row.rankLabel.remove();
						row.nameLabel.remove();
						row.onlineIcon.remove();

						if (row.scoreLabel != null) {
							row.scoreLabel.release();
							row.scoreLabel = null;
						}

						rowPool.add(row);
					}
				}
			}
		}
		// A prepend walks the response backwards and inserts at index 0, so the final order stays
		// ascending. Example: for ranks 0 to 19, rank 19 is inserted first and rank 0 is inserted
		// last, ending up first.
		for (int j = 0; j < ranking.getRanks().length; j++) {
			int i;

			if (operationType == 0 || operationType == 1) {
				i = j;
			} else {
				i = ranking.getRanks().length - 1 - j;
			}

			Row row = rowPool.pop();

			row.rank = ranking.getRanks()[i];
			row.name = ranking.getNames()[i];
			row.accounts = ranking.getAccounts()[i];
			row.isSelf = ranking.getRanks()[i] == ranking.getPlayer_rank();
			row.isOnline = ranking.getOn()[i];

			row.isTopEnd = false;
			row.isBottomEnd = false;

			// End flags from the response apply only to its first and last entries.
			if (ranking.isListEndReachedTop() && i == 0) {
				row.isTopEnd = true;
			}

			if (ranking.isListEndReachedBottom() && i == ranking.getRanks().length - 1) {
				row.isBottomEnd = true;
			}

			if (operationType == 0 || operationType == 1) {
				//append
				rows.add(row);
			} else {
				rows.insert(0, row);
			}
		}

		// addedRows is the number of new rows that push the content for a prepend. End rows are not
		// counted, because their loader label disappears at the same time.
		int addedRows = ranking.getRanks().length;
		if (rows.first().isTopEnd) {
			addedRows--;
		}
		if (rows.peek().isBottomEnd) {
			addedRows--;
		}

		layoutRows();

		// How many places the player moved up; the centring scroll below uses it.
		int rankDifference = refreshSelfRow();

		listGroup.setSize(listWidth, rowY);
		listGroup.setPosition(0f, 0f);

		// Read before the pane is re-packed and resized, so the restore below starts from the
		// offset the user saw.
		float oldScrollY = scrollPane.getScrollY();
		scrollPane.setActor(listGroup);
		scrollPane.pack();

		// The pane is 560 units tall (688 on WebGL), capped by the content height so short lists
		// get a shorter pane.
		float visibleHeight = 560f;
		visibleHeight = Math.min(listGroup.getHeight(), visibleHeight);

		if (context.isWebGl()) {
			visibleHeight = Math.min(listGroup.getHeight(), 688f);
		}

		scrollPane.setSize(listGroup.getWidth(), visibleHeight);
		if (context.isWebGl()) {
			scrollPane.setPosition(50f, screenHeight / 2f - scrollPane.getHeight() / 2f);
		} else {
			scrollPane.setPosition(context.worldWidth / 2f - scrollPane.getWidth() / 2f, screenHeight / 2f - scrollPane.getHeight() / 2f);
		}
		// A large delta lets the pane settle its layout and scroll at once instead of animating.
		scrollPane.act(999);

		if (operationType == 0) {
			if (request.getType() == 0) {
				// Request type 0 targets y = content height minus pane height, the top of
				// listGroup, where the first row sits.
				scrollPane.scrollTo(0f, listGroup.getHeight() - visibleHeight, 0f, 0f);
			} else {
				if (request.getType() == 1) {
					// The slot of the row at index k, counted from the bottom, is size - 1 - k
					// plus one if a bottom loader exists. Example: 20 rows, a loader, first rank
					// 100 and player rank 105 with no move give newIndex 20 and selfNewIndex 5.
					// Then scrollY = 15 * 65 + 40 - 280 = 735, clamped to the scrollable range.
					int oldOffset = !rows.peek().isBottomEnd ? 1 : 0;
					int newIndex = (rows.size + oldOffset) - 1;
					int selfOldIndex = ranking.getPlayer_rank() - rows.first().rank;

					int selfNewIndex = (selfOldIndex - rankDifference) - 0;

					float scrollY = (newIndex - selfNewIndex) * rowHeight + 40f - visibleHeight / 2f;
					if (scrollY < 0f) {
						scrollY = 0f;
					}

					if (scrollY > listGroup.getHeight() - visibleHeight) {
						scrollY = listGroup.getHeight() - visibleHeight;
					}

					scrollPane.scrollTo(0f, scrollY, 0f, 0f);
				}
			}
		} else if (operationType == 1) {
			// Equals content height minus pane height minus oldScrollY plus removedRows row
			// heights. Example with nothing removed: 1430 - 560 - 200 = 670.
			float scrollTop = oldScrollY + visibleHeight - listGroup.getHeight() - (removedRows * rowHeight);
			if (topEndDropped != 0) {
				scrollTop += rowHeight; // guard for removed end loader
			}

			scrollTop = -scrollTop;

			scrollPane.scrollTo(0f, scrollTop, 0f, 0f);
		} else if (operationType == 2) {
			float scrollBottom = listGroup.getHeight() - (visibleHeight + addedRows * rowHeight) - oldScrollY;
			if (rows.peek().isBottomEnd) {
				scrollBottom -= rowHeight; //guard for removed end loader
			}

			scrollPane.scrollTo(0f, scrollBottom, 0f, 0f);
		}

		scrollPane.act(999);
		contentGroup.addActor(scrollPane);

		upScrollTimer = 0f;
		downScrollTimer = 0f;

		// Lets the next edge request go out once the following frame adds its delta.
		scrollCooldown = 3f;
	}

	/**
	 * An empty name falls back to the saved name through showNameTab with code 2. An unchanged
	 * name only unfocuses and hides the keyboard, and a changed one goes to the network. Sound and
	 * haptics play only when sound is true.
	 */
	public void submitName(boolean sound) {
		context.hudStage.unfocusAll();
		Gdx.input.setOnscreenKeyboardVisible(false);
		String name = nameField.getText();

		if (name != null && !name.equals("")) {
			if (!name.equals(context.saveManager.saveState.getName())) {
				if (sound) {
					context.haptics.trigger(0);
					context.sounds.play("tap1", true, 0f);
				}

				context.network.changePlayerName(name);
			}
		} else {
			if (sound) {
				context.haptics.trigger(0);
				context.sounds.play("tap1", true, 0f);
			}

			showNameTab(context.saveManager.saveState.getName(), 2);
		}
	}

	/**
	 * failCode 0 shows the success icon. Any other code shows the fail icon, and codes 1 to 4 also
	 * show the red message leaderboard_4 to leaderboard_7. Both branches store and save the name.
	 */
	public void showNameTab(String name, int failCode) {
		successIcon.clearActions();
		failIcon.clearActions();

		successIcon.remove();
		failIcon.remove();

		// Restores full alpha, since the previous fadeOut left the icons transparent.
		successIcon.setColor(1f, 1f, 1f, 1f);
		failIcon.setColor(1f, 1f, 1f, 1f);

		if (failCode == 0) {
			context.saveManager.saveState.setName(name);
			context.saveManager.save(false);

			nameField.setText(context.saveManager.saveState.getName());

			contentGroup.addActor(successIcon);

			successIcon.setPosition(nameField.getX() + nameField.getWidth() - successIcon.getWidth() * 1f - 20f, nameField.getY() + 5f + 4f + 13f);

			// A short pop to 1.2 scale and back, then a fade after 2 seconds.
			successIcon.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.delay(0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
			successIcon.addAction(Actions.sequence(Actions.delay(2f), Actions.fadeOut(0.5f)));
		} else {
			context.saveManager.saveState.setName(name);
			context.saveManager.save(false);

			nameField.setText(context.saveManager.saveState.getName());

			contentGroup.addActor(failIcon);

			failIcon.setPosition(nameField.getX() + nameField.getWidth() - failIcon.getWidth() * 1f - 20f, nameField.getY() + 5f + 4f + 13f + 1f);

			failIcon.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.delay(0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
			failIcon.addAction(Actions.sequence(Actions.delay(2f), Actions.fadeOut(0.5f)));

			if (failCode == 1) {
				LabelUtil.create(context.strings.get("leaderboard_4"), context.labelStyle, contentGroup, nameField.getX() + nameField.getWidth() / 2f, 560f + 95f, Color.RED);
			} else if (failCode == 2) {
				LabelUtil.create(context.strings.get("leaderboard_5"), context.labelStyle, contentGroup, nameField.getX() + nameField.getWidth() / 2f, 560f + 95f, Color.RED);
			} else if (failCode == 3) {
				LabelUtil.create(context.strings.get("leaderboard_6"), context.labelStyle, contentGroup, nameField.getX() + nameField.getWidth() / 2f, 560f + 95f, Color.RED);
			} else if (failCode == 4) {
				LabelUtil.create(context.strings.get("leaderboard_7"), context.labelStyle, contentGroup, nameField.getX() + nameField.getWidth() / 2f, 560f + 95f, Color.RED);
			}
		}

		// Switches to tab 1 and reloads from scratch with a 0 to 0 window.
		tabState = 1;

		positionSwitch();

		clearRows();
		context.network.requestRanking(tabState, 0, 0, false);
	}

	/**
	 * Creates all widgets; called once before anything else. notRankedLabel is created first
	 * because clearRows below removes it.
	 */
	public void build() {
		notRankedLabel = new Label(context.strings.get("not_ranked"), context.labelSmallArial);
		notRankedLabel.setAlignment(1);
		notRankedLabel.setWidth(500);
		notRankedLabel.setWrap(true);
		notRankedLabel.setWidth(500);

		if (context.isWebGl()) {
			screenWidth = context.worldHeight - 100f;
			screenHeight = 720;
		} else {
			screenWidth = context.worldWidth - 100;
			screenHeight = 600;
		}

		contentGroup = new Group();

		background = new Image(context.panelTexture);
		background.setSize(screenWidth, screenHeight);

		if (context.isWebGl()) {
			background.setPosition(0f, 0f);
		} else {
			background.setPosition(context.worldWidth / 2f - background.getWidth() / 2f, 0f);
		}

		contentGroup.addActor(background);

		context.worldGroup.addActor(contentGroup);

		globalHeader = new Label(context.strings.get("leaderboard_8"), context.labelStyleLarge);
		contentGroup.addActor(globalHeader);
		if (context.isWebGl()) {
			globalHeader.setPosition(screenWidth / 2f - globalHeader.getWidth() / 2f, background.getY() + background.getHeight() - 20f);
		} else {

			globalHeader.setPosition(context.worldWidth / 2f - globalHeader.getWidth() / 2f, background.getY() + background.getHeight() - 20f);
		}

		switchKnob = new Image(context.textureStore.getDrawable("hud/switch"));
		switchBg = new Image(context.textureStore.getDrawable("hud/switch_bg"));

		contentGroup.addActor(switchBg);
		contentGroup.addActor(switchKnob);

		switchBg.setSize(130f, 52f);
		switchKnob.setSize(75.399994f, 75.399994f);

		globalLabel = new Label(context.strings.get("leaderboard_1"), context.labelStyle);
		friendsLabel = new Label(context.strings.get("leaderboard_2"), context.labelStyle);

		if (context.isWebGl()) {
			friendsLabel.setPosition(screenWidth - friendsLabel.getWidth(), -70f);
		} else {
			friendsLabel.setPosition(context.worldWidth - friendsLabel.getWidth() - 50f, -70f);
		}

		switchBg.setPosition(friendsLabel.getX() - switchBg.getWidth() - 10f, -80f);

		switchKnob.setPosition(switchBg.getX() + switchBg.getWidth() / 2f - switchKnob.getWidth() / 2f, switchBg.getY() + switchBg.getHeight() / 2f - switchKnob.getHeight() / 2f);

		globalLabel.setPosition(switchBg.getX() - globalLabel.getWidth() - 10f, switchBg.getY() + 10f);

		contentGroup.addActor(globalLabel);
		contentGroup.addActor(friendsLabel);

		// These stay untouchable so touches there fall through to tabTouchArea.
		switchKnob.setTouchable(Touchable.disabled);
		switchBg.setTouchable(Touchable.disabled);
		globalLabel.setTouchable(Touchable.disabled);
		friendsLabel.setTouchable(Touchable.disabled);

		// Invisible 400 by 120 area centred on the switch, receiving all tab input.
		tabTouchArea = new Image(context.textureStore.getDrawable("mixed/trans_pixel_full"));
		tabTouchArea.setSize(400f, 120f);
		tabTouchArea.setPosition(switchBg.getX() + switchBg.getWidth() / 2f - tabTouchArea.getWidth() / 2f, globalLabel.getY() - 34f - 10f);
		contentGroup.addActor(tabTouchArea);

		// Dragging past a threshold switches tabs during the drag, and a plain tap toggles on
		// release.
		tabTouchArea.addListener(new ClickListener() {

			/**
			 * set when a drag already switched the tab, so touch up does not switch it again
			 */
			private boolean handled = false;

			/**
			 * save the last touch to know when we turn the switch
			 */
			private float lastX;

			@Override
			public boolean touchDown(InputEvent event, float localX, float y, int pointer, int button) {
				handled = false;

				if (tabState == 0) {
					// These start values block a switch on the first drag sample, so the finger
					// must first be seen beyond the threshold and then cross it.
					lastX = 0f;
				} else {
					lastX = Float.MAX_VALUE;
				}

				return super.touchDown(event, localX, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				boolean updateFlag = false;

				// Thresholds are in the area's local x. Example on tab 0: samples at 200 then 150
				// cross 160 and switch to 1. The 160 to 235 gap keeps small movements from
				// flipping the tab back and forth.
				if (y > 0 && y < tabTouchArea.getHeight()) {
					if (tabState == 0 && x < 160f && lastX >= 160f) {
						tabState = 1;
						updateFlag = true;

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

					context.haptics.trigger(0);
					context.sounds.play("tap1", true, 0f);
				}

				super.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// A drag already switched the tab during this touch, so the release must not
				// toggle again.
				if (handled) {
					handled = false;
					super.touchUp(event, x, y, pointer, button);
					return;
				}

				// Releasing outside the area cancels the tap.
				if (!isOver(tabTouchArea, x, y)) {
					super.touchUp(event, x, y, pointer, button);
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

				context.haptics.trigger(0);
				context.sounds.play("tap1", true, 0f);

				handled = false;
				super.touchUp(event, x, y, pointer, button);
			}
		});

		topLoadingLabel = new Label("...", context.labelStyle);
		bottomLoadingLabel = new Label("...", context.labelStyle);

		listGroup = new Group();

		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();

		scrollPane = new ScrollPane(listGroup, style);
		scrollPane.setScrollingDisabled(true, false);

		// Every Row ever used is created here; the pool never grows later.
		for (int i = 0; i < pageSize; i++) {
			rowPool.add(new Row());
		}

		positionSwitch();

		clearRows();

		hintLabel = new Label(context.strings.get("leaderboard_3"), context.labelStyle);

		TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
		textFieldStyle.background = context.panelTexture;
		textFieldStyle.font = context.uiFont;
		textFieldStyle.fontColor = Color.WHITE;
		textFieldStyle.cursor = context.textureStore.getDrawable("skin/default/cursor");
		textFieldStyle.selection = context.textureStore.getDrawable("skin/default/selection");
		nameField = new TextField(context.saveManager.saveState.getName(), textFieldStyle);
		// Names are capped at 13 characters.
		nameField.setMaxLength(13);
		nameField.addListener(new ClickListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				// Enter submits the name with sound.
				if (keycode == Input.Keys.ENTER) {
					submitName(true);
				}

				return super.keyDown(event, keycode);
			}
		});

		if (context.isWebGl()) {
			nameField.setSize(419f, 120f);
		} else {
			nameField.setSize(500f, 120f);
		}

		nameField.setPosition(background.getX(), background.getY() + background.getHeight() + 70f);
		contentGroup.addActor(nameField);

		hintLabel.setPosition(nameField.getX(), nameField.getY() + nameField.getHeight() - 15f);
		contentGroup.addActor(hintLabel);

		successIcon = new Image(context.textureStore.getDrawable("hud/success"));
		successIcon.setSize(70, 70);

		successIcon.setOrigin(1);

		failIcon = new Image(context.textureStore.getDrawable("hud/fail"));
		failIcon.setSize(70, 70);

		failIcon.setOrigin(1);

		menuButton = new TextButton(context.strings.get("menu"), context.buttonStyleGreen);
		menuButton.setSize(300, 120);

		if (context.isWebGl()) {
			menuButton.setPosition(screenWidth - menuButton.getWidth(), nameField.getY());
		} else {
			menuButton.setPosition(context.worldWidth - menuButton.getWidth() - 50f, nameField.getY());
		}
		contentGroup.addActor(menuButton);

		menuButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				context.hudStage.unfocusAll();
				context.haptics.trigger(0);
				context.mainMenuScreen.show();
				super.clicked(event, x, y);
			}
		});

		// On WebGL the menu button is dropped in favour of a music toggle and a language box.
		if (context.isWebGl()) {
			menuButton.remove();

			musicButton = new TextButton("", context.buttonStyleGreen);
			musicButton.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					context.haptics.trigger(0);
					context.saveManager.saveState.setMusic_on(!context.saveManager.saveState.isMusic_on());

					updateMusicIcon();

					context.sounds.play("tap1", true, 0f);

					super.clicked(event, x, y);
				}
			});
			musicIcon = new Image();
			musicButton.addActor(musicIcon);
			musicButton.setSize(170, 120f);

			updateMusicIcon();

			contentGroup.addActor(musicButton);

			languageGroup = new Group();
			context.worldGroup.addActor(languageGroup);

			// musicButton and languageGroup exist only on WebGL, so showLanguageBox and the
			// languageGroup move in relayout must only run there.
			showLanguageBox();
		}
	}

	/**
	 * Widgets sit relative to contentGroup, so its offset is added to get world coordinates. The
	 * shop button is tested the same way through restaurantScreen.root.
	 */
	public boolean hitsButtons(float x, float y) {
		hitBox.set(contentGroup.getX() + tabTouchArea.getX(), contentGroup.getY() + tabTouchArea.getY(), tabTouchArea.getWidth(), tabTouchArea.getHeight());

		if (hitBox.contains(x, y)) {
			return true;
		}

		hitBox.set(contentGroup.getX() + menuButton.getX(), contentGroup.getY() + menuButton.getY(), menuButton.getWidth(), menuButton.getHeight());

		if (hitBox.contains(x, y)) {
			return true;
		}

		hitBox.set(context.restaurantScreen.root.getX() + context.restaurantScreen.shopButton.getX(), context.restaurantScreen.root.getY() + context.restaurantScreen.shopButton.getY(), context.restaurantScreen.shopButton.getWidth(), context.restaurantScreen.shopButton.getHeight());
		if (hitBox.contains(x, y)) {
			return true;
		}

		return false;
	}

	/**
	 * True when the point is on the panel, the tab area or the name field, in world coordinates.
	 */
	public boolean hitsList(float x, float y) {
		hitBox.set(contentGroup.getX() + background.getX(), contentGroup.getY() + background.getY(), background.getWidth(), background.getHeight());

		if (hitBox.contains(x, y)) {
			return true;
		}

		hitBox.set(contentGroup.getX() + tabTouchArea.getX(), contentGroup.getY() + tabTouchArea.getY(), tabTouchArea.getWidth(), tabTouchArea.getHeight());

		if (hitBox.contains(x, y)) {
			return true;
		}

		hitBox.set(contentGroup.getX() + nameField.getX(), contentGroup.getY() + nameField.getY(), nameField.getWidth(), nameField.getHeight());

		if (hitBox.contains(x, y)) {
			return true;
		}

		return false;
	}

	/**
	 * Positions the panel from levelBounds.endX: to the right of it on WebGL, with languageGroup
	 * following, and above it elsewhere.
	 */
	public void relayout() {
		if (context.isWebGl()) {
			contentGroup.setPosition(context.levelBounds.endX + 280f, context.worldHeight - screenHeight - 240f);

			languageGroup.setPosition(contentGroup.getX(), contentGroup.getY());
		} else {
			contentGroup.setPosition(0f, context.levelBounds.endX + 200f);
		}
	}

	/**
	 * Only valid on WebGL, where musicButton and languageGroup exist. The music button is placed
	 * 20 units left of the language box.
	 */
	public void showLanguageBox() {
		context.languageDialog.show(screenWidth - 350f, nameField.getY() + musicButton.getHeight(), 350f, musicButton.getHeight(), 350f, 93f, 5f, true, languageGroup, 1);

		musicButton.setPosition(screenWidth - context.languageDialog.boxWidth - 20f - musicButton.getWidth(), nameField.getY());
	}

	/**
	 * Returns 0 when no self row is loaded or when the row's server value exceeds the local
	 * all-time total. Otherwise it shows the local total, may move the player up, and returns how
	 * many places they rose.
	 */
	public int refreshSelfRow() {
		int oldSelfIndex = 0;
		int newSelfIndex = 0;
		if (selfRow != null) {

			if (selfRow.accounts > context.saveManager.saveState.getAccount_all_time()) {
				return 0;
			}

			oldSelfIndex = selfRow.rank;

			int rank = rows.first().rank;
			// Only the row directly above is compared, but the sort can move the player past
			// several rows.
			Row upperRow = findRow(selfRow.rank - 1);

			boolean swappedRow = false;

			if (upperRow != null) {
				if (upperRow.accounts < context.saveManager.saveState.getAccount_all_time()) {
					swappedRow = true;

					// After sorting, the saved end flags go to whichever rows now sit at the two
					// ends.
					boolean topEnd = rows.first().isTopEnd;
					boolean bottomEnd = rows.peek().isBottomEnd;

					selfRow.accounts = context.saveManager.saveState.getAccount_all_time();
					rows.sort(rowComparator);

					rows.first().isTopEnd = topEnd;
					rows.peek().isBottomEnd = bottomEnd;
				}
			}

			if (swappedRow) {
				// Renumbers from the window's first rank so ranks stay contiguous after the sort.
				for (int i = 0; i < rows.size; i++) {
					rows.get(i).rank = rank + i;
					rows.get(i).rankLabel.setText((rank + i + 1) + "");
					rows.get(i).rankLabel.pack();
				}

				layoutRows();
			}

			// The score label's y is read before the label is released, so the new label
			// lands on the same line.
			float previousScoreY = selfRow.scoreLabel.getY();
			if (selfRow.scoreLabel != null) {
				selfRow.scoreLabel.release();
				selfRow.scoreLabel = null;
			}

			selfRow.scoreLabel = RowFactory.createRow(NumberFormatter.format(context.saveManager.saveState.getAccount_all_time(), context.saveManager.saveState.getAccount_all_time() < 1000 ? 0 : 2), RowFactory.ROW_TYPE_UPGRADER);
			selfRow.scoreLabel.setPosition(650f, previousScoreY);
			listGroup.addActor(selfRow.scoreLabel);

			selfRow.onlineIcon.remove();
			selfRow.onlineIcon.setX(selfRow.nameLabel.getX() + selfRow.nameLabel.getWidth() + 10f);
			// The player's own row is always shown online.
			selfRow.isOnline = true; //the player is online now
			if (selfRow.isOnline) {
				listGroup.addActor(selfRow.onlineIcon);
			}

			newSelfIndex = selfRow.rank;

			// Reaching the top of the loaded window after a swap sets saveRequested.
			if (swappedRow && selfRow == rows.first()) {
				context.saveRequested = true;
			}

			context.playerRank = newSelfIndex;
			context.restaurantScreen.refreshLabels();
		}

		// Example: moving from rank 10 to rank 8 returns 2.
		return (oldSelfIndex - newSelfIndex) + 0;
	}

	/**
	 * Centres the label across worldWidth and vertically within screenHeight.
	 */
	public void layoutNotRanked() {
		notRankedLabel.remove();
		notRankedLabel.setPosition(context.worldWidth / 2f - notRankedLabel.getWidth() / 2f, screenHeight / 2f - notRankedLabel.getHeight() / 2f);
		contentGroup.addActor(notRankedLabel);
	}

	/**
	 * Called each frame; updates visibility and decides which ranking requests to send.
	 */
	public void update(float delta) {
		idleTime += delta;
		scrollCooldown += delta;

		boolean wasInView = inView;

		if (context.isWebGl()) {
			viewBounds.set(contentGroup.getX(), contentGroup.getY(), screenWidth, scrollPane.getHeight());
		} else {
			viewBounds.set(0f, contentGroup.getY(), context.worldWidth, scrollPane.getHeight());
		}

		if (viewBounds.overlaps(context.visibleArea)) {
			inView = true;
		} else {
			inView = false;
		}

		if (inView) {
			if (!wasInView) {
				// On entering view, tab 1 and an empty list reload the 0 to 19 window; tab 0 with
				// rows keeps its data.
				if (tabState == 1 || rows.size == 0) {
					clearRows();
					context.network.requestRanking(tabState, 0, 19, false);
				}
			} else {
				//update real time of looking at the list
				if (idleTime > 2f) {
					idleTime = 0f;

					if (rows.size > 0) {
						// Silent refresh of exactly the shown window, which applyRanking accepts
						// only if it still matches.
						context.network.requestRanking(0, rows.first().rank, rows.peek().rank, true);
					}
				}
			}
		}

		// Resting at the top for more than 0.2 s, with the cooldown passed, requests the 20 ranks
		// just above the first row unless the top end is loaded.
		if (rows.size > 0 && scrollPane.isTopEdge()) {
			upScrollTimer += delta;
			if (scrollCooldown > 3f && upScrollTimer > .2f) {
				if (!rows.first().isTopEnd) {
					context.network.requestRanking(0, rows.first().rank - 20, rows.first().rank - 1, false);
					upScrollTimer = 0f;
					scrollCooldown = 0f;
				}
			}
		}

		// The same rule at the bottom edge requests the 20 ranks after the last row.
		if (rows.size > 0 && scrollPane.isBottomEdge()) {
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
