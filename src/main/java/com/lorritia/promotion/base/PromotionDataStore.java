/*
 * Process-wide store for the parsed promotion data: a status message, base settings, the wall, the
 * big-image list and an enabled flag. One shared instance comes from InstanceHolder. Setters
 * replace whole parts, and getters create default objects on demand, so those getters never return
 * null. getRandomBigads is the exception: it reads the list field directly and returns null when
 * the list is unset or empty. reset puts everything back to that unset state.
 */
package com.lorritia.promotion.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import com.lorritia.promotion.action.ActionDispatcher;

public class PromotionDataStore {

	private static final String TAG = PromotionDataStore.class.getSimpleName();

	/**
	 * Returns the same instance on every call; it is built when InstanceHolder's static field is
	 * initialised.
	 */
	public static PromotionDataStore getInstance() {
		return InstanceHolder.instance;
	}

	// ---------- [实例数据块] --------------------------------------------------
	private StatusMessage statusMessage;
	private BaseEntity baseEntity;
	private Wall wall;
	private List<BigadsEntity> bigadsList;
	private boolean enabled = false;

	// Package-visible for InstanceHolder
	PromotionDataStore() {

	}

	public void setBaseEntity(BaseEntity baseEntity) {
		this.baseEntity = baseEntity;
	}

	public void setStatusMessage(StatusMessage statusMessage) {
		this.statusMessage = statusMessage;
	}

	public void setWall(Wall wall) {
		this.wall = wall;
	}

	public void setBigadsList(List<BigadsEntity> bigadsList) {
		this.bigadsList = bigadsList;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public StatusMessage getStatusMessage() {
		if (statusMessage == null) {
			statusMessage = new StatusMessage();
		}
		return statusMessage;
	}

	public BaseEntity getBaseEntity() {
		if (baseEntity == null) {
			baseEntity = new BaseEntity();
		}
		return baseEntity;
	}

	public Wall getWall() {
		if (wall == null) {
			wall = new Wall();
		}
		return wall;
	}

	/**
	 * The list created here is stored, so items a caller adds to it stay in the store until reset
	 * or setBigadsList replaces it.
	 */
	public List<BigadsEntity> getBigadsList() {
		if (bigadsList == null) {
			bigadsList = new ArrayList<BigadsEntity>();
		}
		return bigadsList;
	}

	public BigadsEntity getRandomBigads() {
		// Unlike getBigadsList, this creates no list; an unset list counts as empty.
		boolean isEmpty = bigadsList == null || bigadsList.size() == 0;
		if (!isEmpty) {
			// A fresh generator is seeded with the current time on each call. For example, with 3
			// entries nextInt(3) yields 0, 1 or 2, so any index is valid.
			Random random = new Random(System.currentTimeMillis());
			int randomIndex = random.nextInt(bigadsList.size());
			return bigadsList.get(randomIndex);
		}
		return null;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Afterwards the getters hand out fresh defaults and isEnabled returns false.
	 */
	public void reset() {
		statusMessage = null;
		baseEntity = null;
		wall = null;
		bigadsList = null;
		enabled = false;
	}

	/**
	 * Writes each part to the event log through ActionDispatcher rather than building text. The
	 * getters used here create defaults for any unset part, so the dump never meets null.
	 */
	@Override
	public String toString() {
		// 服务器状态信息
		ActionDispatcher.logEvent(TAG, getStatusMessage().toString());
		// 基础参数
		ActionDispatcher.logEvent(TAG, getBaseEntity().toString());
		// 墙
		ActionDispatcher.logEvent(TAG, Wall.class.getSimpleName() + " {");
		for (WallEntity wallEntitiy : getWall().getWallList()) {
			ActionDispatcher.logEvent(TAG, "    " + wallEntitiy.toString());
		}
		ActionDispatcher.logEvent(TAG, "    " + getWall().getWallAdLayout().toString());
		ActionDispatcher.logEvent(TAG, "}");
		// 大图标
		for (BigadsEntity entity : getBigadsList()) {
			ActionDispatcher.logEvent(TAG, entity.toString());
		}

		return "";
	}
}
