/*
 * Saves and loads progress as a fixed binary sequence: crystal, bomb, shield and life ints, then
 * teaching flags, one byte per upgrade level, achievement flags, plane locks, and finally
 * GMessage's data. Reading mirrors writing field for field with no length or version marker. Both
 * methods must change together, and the array lengths at read time must match those at write time.
 */
package com.sg.cyvidex.core.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.sg.cyvidex.gameLogic.game.GAchieveData;
import com.sg.cyvidex.gameLogic.game.GPlayData;
import com.sg.cyvidex.gameLogic.game.GUpgradeData;
import com.sg.cyvidex.gameLogic.scene.GMagicalPlane;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 存档：file 为 null 时是本地文件 record<id>
 */
public class GRecord {
	static FileHandle getFile(int id, FileHandle file) {
		// For example, id 0 with no handle gives the local file record0.
		return file != null ? file : Gdx.files.local("record" + id);
	}

	public static void writeRecord(int id, FileHandle file) {
		// write(false) replaces the whole file; try-with-resources closes the stream even when a
		// write fails.
		try (DataOutputStream stream = new DataOutputStream(getFile(id, file).write(false))) {
			stream.writeInt(GPlayData.crystal);
			stream.writeInt(GPlayData.bomb);
			stream.writeInt(GPlayData.shield);
			stream.writeInt(GPlayData.life);
			for (boolean teached : GPlayData.isTeached) {
				stream.writeBoolean(teached);
			}
			for (GUpgradeData data : GUpgradeData.data) {
				// Only the low 8 bits are stored, which is enough for levels 0 to 5.
				stream.writeByte(data.level);
			}
			for (boolean complete : GAchieveData.isComplete) {
				stream.writeBoolean(complete);
			}
			for (boolean locked : GMagicalPlane.isLocked) {
				stream.writeBoolean(locked);
			}
			GMessage.writeMessageData(stream);
		} catch (IOException e) {
			// IO errors are rethrown unchecked, so a failed save propagates to the caller.
			throw new GdxRuntimeException(e);
		}
	}

	/**
	 * 没有存档时不改动，即新游戏
	 */
	public static void readRecord(int id, FileHandle file) {
		file = getFile(id, file);
		// With no file, the current static values stay in place, such as the starting 5000
		// crystals.
		if (!file.exists()) {
			return;
		}
		try (DataInputStream stream = new DataInputStream(file.read())) {
			GPlayData.crystal = stream.readInt();
			GPlayData.bomb = stream.readInt();
			GPlayData.shield = stream.readInt();
			GPlayData.life = stream.readInt();
			// Arrays are filled in place up to their current lengths; a file that is too short
			// fails partway, after earlier fields have already been overwritten.
			for (int i = 0; i < GPlayData.isTeached.length; i++) {
				GPlayData.isTeached[i] = stream.readBoolean();
			}
			for (GUpgradeData data : GUpgradeData.data) {
				data.level = stream.readByte();
			}
			for (int i = 0; i < GAchieveData.isComplete.length; i++) {
				GAchieveData.isComplete[i] = stream.readBoolean();
			}
			for (int i = 0; i < GMagicalPlane.isLocked.length; i++) {
				GMagicalPlane.isLocked[i] = stream.readBoolean();
			}
			GMessage.readMessageData(stream);
		} catch (IOException e) {
			throw new GdxRuntimeException(e);
		}
	}
}
