package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Test;

public class SettingsPanelsTest {

	private String status = null;

	private SettingsCallback callback = new SettingsCallback() {
		public void setStatus(String message) {
			status = message;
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

		panel = new SettingsErrorLevelPanel(OptionsModel.getInstance(), callback);
		panel.restoreDefaults();
		assertEquals(3, OptionsModelTest.loadModel(dir).getLogErrorLevel());
	}

	@Test
	public void anInvalidEntryIsReportedAndNotStored() throws Exception {
		OptionsModel model = OptionsModelTest.loadModel(Files.createTempDirectory("profile").toFile());
		AdvancedSettingsPanel panel = new AdvancedSettingsPanel(model, callback);
		((JTextField) get(panel, "bufferField")).setText("time soon");
		assertEquals("min 5.0 700K", model.getMvrBufferSizeLimit());
		assertFalse(status.equals(""));

		((JTextField) get(panel, "bufferField")).setText("size 64K");
		assertEquals("size 64K", model.getMvrBufferSizeLimit());
		assertEquals("", status);
	}
}
