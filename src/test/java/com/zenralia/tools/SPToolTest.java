package com.zenralia.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenralia.entity.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPToolTest {

	@Test
	public void storesObjectsSerializedUntilDeleted() {
		assertNull(SysConfigTool.getSettings());
		UserSettings settings = new UserSettings();
		settings.setNotify(1);
		settings.setSound(2);
		SysConfigTool.saveSettings(settings);

		UserSettings read = SysConfigTool.getSettings();
		assertEquals(1, read.getNotify());
		assertEquals(2, read.getSound());

		SysConfigTool.deleteSettings();
		assertNull(SysConfigTool.getSettings());
	}
}
