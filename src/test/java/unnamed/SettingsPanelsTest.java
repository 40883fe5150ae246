/*
 * Checks that SettingsErrorLevelPanel writes the error level straight into the profile. Selecting
 * a button saves it with no further call, and restoreDefaults brings back level 3; each result is
 * seen by reloading the model from the same directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.Test;

public class SettingsPanelsTest {

	private SettingsCallback callback = new SettingsCallback() {
		public void setStatus(String message) {
		}
	};

	private static Object get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void aLevelChosenInThePanelIsSavedWithTheProfile() throws Exception {
		File dir = Files.createTempDirectory("profile").toFile();
		SettingsErrorLevelPanel panel = new SettingsErrorLevelPanel(OptionsModelTest.loadModel(dir), callback);
		((AbstractButton) get(panel, "level1Button")).setSelected(true);
		assertEquals(1, OptionsModelTest.loadModel(dir).getLogErrorLevel());

		// getInstance returns the model the previous loadModel installed.
		panel = new SettingsErrorLevelPanel(OptionsModel.getInstance(), callback);
		panel.restoreDefaults();
		assertEquals(3, OptionsModelTest.loadModel(dir).getLogErrorLevel());
	}
}
