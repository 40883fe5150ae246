/*
 * Tests XMT-O to XMT-A conversion. Some tests run whole jobs through ConversionManager, one of
 * them also writing an MP4. Most tests load an XmtoFile, run the Xmto2XmtaConverter engine, loaded
 * by name, from its document into a newly created XmtaFile document, save that document and match
 * the XML text with indexOf and regular expressions. The engine's log messages are collected in
 * messages so that tests can check exact wording. doc wraps each test body in one fixed layout, so
 * every region position the tests expect comes from the same numbers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The XMT-O to XMT-A job through ConversionManager, and the rules it rests on through the engine
 * that ConversionManager and XmtoToXmtaConverter load by name.
 */
public class XmtoToXmtaTest
{
	/**
	 * JUnit creates a new instance per test, so messages holds only this test's log; only the
	 * engine path in convert fills it.
	 */
	private final Vector messages = new Vector();

	/** Converts the XMT-O text and returns the XMT-A file written. */
	private String convert(String xmto, PlatformDetector settings) throws Exception
	{
		// Each call gets a new temporary directory, which the test does not delete.
		return convert(xmto, settings, new ConvertContext(), Files.createTempDirectory("xmto").toFile());
	}

	private String convert(String xmto, PlatformDetector settings, ConvertContext context, File dir) throws Exception
	{
		// The input is always doc.xml in dir, so a test that needs a relative image src writes the
		// image into the same dir and passes it in.
		File in = new File(dir, "doc.xml");
		FileWriter w = new FileWriter(in);
		w.write(xmto);
		w.close();
		XmtoFile source = new XmtoFile();
		source.path = in.getPath();
		assertTrue(source.load(false, null, false));
		XmtaFile target = new XmtaFile();
		assertTrue(target.create());

		// The engine is created by reflection, which needs a public no-argument constructor and
		// throws if the class is absent.
		Converter engine = (Converter) Class.forName("unnamed.Xmto2XmtaConverter").newInstance();
		engine.addLogListener(new ConversionListener() {
			public void onCompleted(ConverterEvent e) { messages.add(e.message); }
			public void onFailed(ConverterEvent e) { messages.add(e.message); }
			public void onStarted(ConverterEvent e) { messages.add(e.message); }
			public void onProgress(ConverterEvent e) { messages.add(e.message); }
			public void onOther(ConverterEvent e) { messages.add(e.message); }
		});
		engine.setOutputFile(in.getPath());
		engine.setContext(context);
		// Without settings the engine keeps its own defaults, which the systemRequired and
		// customTest tests rely on.
		if (settings != null) {
			engine.setSettings(settings);
		}
		// The engine fills the XmtaFile's document in place. That document is then saved as
		// out.xml next to the input and read back as UTF-8 text.
		engine.convert(source.document, target.document);
		target.path = new File(dir, "out.xml").getPath();
		assertTrue(target.save(true, null));
		return new String(Files.readAllBytes(new File(target.path).toPath()), "UTF-8");
	}

	/**
	 * Region r1 is 100 by 80 at (10, 20) on a 320 by 240 top layout in pixels. Its center is (60,
	 * 60), giving the scene translation x = 60 − 320/2 = −100 and y = 240/2 − 60 = 60 with the
	 * axis flipped: "-100 60".
	 */
	private static String doc(String head, String body)
	{
		return "<XMT-O><head><layout type=\"xmt/xmt-basic-layout\" metrics=\"pixel\">"
			+ "<topLayout width=\"320\" height=\"240\"><region id=\"r1\" left=\"10\" top=\"20\" width=\"100\" height=\"80\"/></topLayout>"
			+ "</layout>" + head + "</head><body>" + body + "</body></XMT-O>";
	}

	@Test
	public void convertsSmallDocument() throws Exception
	{
		File dir = Files.createTempDirectory("xmto").toFile();
		File in = new File(dir, "doc.xml");
		FileWriter w = new FileWriter(in);
		// The image has to exist before conversion, because its bytes are muxed into the MP4.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "pic.jpg"));
		w.write(doc("<meta name=\"title\" content=\"Demo\"/>",
			"<par><img src=\"pic.jpg\"/>"
			+ "<rectangle id=\"rect\" size=\"40 20\" dur=\"5s\"><material color=\"red\" filled=\"true\"/>"
			+ "<animate attributeName=\"size\" from=\"40 20\" to=\"80 40\" begin=\"1s\" dur=\"2s\"/></rectangle>"
			+ "<seq><circle id=\"c1\" radius=\"10\" dur=\"2s\"/><string id=\"s1\" textLines='\"Hello\"' dur=\"3s\"/></seq>"
			+ "<xmtaMedia><Shape><geometry><Circle radius=\"3\"/></geometry></Shape></xmtaMedia>"
			+ "</par>"));
		w.close();
		// the job as the command line runs it, behind the licence check
		ConversionOptions options = new ConversionOptions();
		options.inputPath = in.getPath();
		options.xmtaPath = new File(dir, "doc.xmta.xml").getPath();
		options.mp4Path = new File(dir, "doc.mp4").getPath();
		ConversionManager manager = new ConversionManager();
		manager.setArguments(options);
		manager.setArguments(new SystemTestOptions());
		manager.setArguments(new DefaultTestOptions());
		assertTrue(manager.convert());
		String xmta = new String(Files.readAllBytes(new File(options.xmtaPath).toPath()), "UTF-8");
		// the image: an object descriptor naming its file, and in the MP4 a track of its bytes that the OD track refers to
		assertTrue(xmta, xmta.matches("(?s).*<ImageTexture url=\"&quot;od:1&quot;\"/>.*<ObjectDescriptorUpdate>\\s*<OD>\\s*"
			+ "<ObjectDescriptor objectDescriptorID=\"od1\" binaryID=\"1\">.*<MuxInfo fileName=\"pic.jpg\"/>.*"));
		Mp4Reader mp4 = new Mp4Reader(options.mp4Path, false);
		// Both loops start at the first track and advance until the type matches, so each expects
		// such a track to exist.
		int image = mp4.getNextTrackId(0), od = image;
		while (mp4.getTrackType(image) != 0x76696465) // vide
			image = mp4.getNextTrackId(image);
		while (mp4.getTrackType(od) != 0x6f64736d) // odsm
			od = mp4.getNextTrackId(od);
		assertTrue(Arrays.equals(Files.readAllBytes(new File(dir, "pic.jpg").toPath()), mp4.readSampleData(image, 0)));
		byte[] odUnit = mp4.readSampleData(od, 0);
		Component2 object = ((ComponentList) new ElementList(odUnit, odUnit.length).createElement(0)).components[0];
		assertEquals(image, mp4.getMpodReference(od, ((Literal16) object.getOperand(0)).value));

		assertTrue(xmta, xmta.indexOf("<XMT-A>") >= 0 && xmta.indexOf("<Header>") < xmta.indexOf("<Body>"));
		// pixelMetric and the size come from the layout's metrics="pixel" and the 320 by 240
		// topLayout.
		assertTrue(xmta, xmta.matches("(?s).*<commandStream pixelMetric=\"true\">\\s*<size pixelWidth=\"320\" pixelHeight=\"240\"/>.*"));
		assertTrue(xmta, xmta.indexOf("<WorldInfo info=\"&quot;title&quot; &quot;Demo&quot;\" title=\"Demo\"/>") > 0);
		// region r1: center (60, 60) in pixels is (-100, 60) in the scene
		assertTrue(xmta, xmta.indexOf("<Transform2D translation=\"-100 60\"/>") > 0);
		// The backreference ties the Rectangle's generated DEF name to a route whose toNode is
		// that name and whose toField is size.
		assertTrue(xmta, xmta.matches("(?s).*<Rectangle size=\"40 20\" DEF=\"(\\w+)\"/>.*toNode=\"\\1\" toField=\"size\"/>.*"));
		assertTrue(xmta, xmta.indexOf("<Material2D emissiveColor=\"1 0 0\" filled=\"true\"/>") > 0);
		assertTrue(xmta, xmta.indexOf("<Circle radius=\"10\"/>") > 0);
		assertTrue(xmta, xmta.indexOf("<Text string=\"&quot;Hello&quot;\"/>") > 0);
		assertTrue(xmta, xmta.indexOf("<Circle radius=\"3\"/>") > 0);
		// the animation: a sensor from 1s for 2s, an interpolator and two routes to the rectangle's size
		assertTrue(xmta, xmta.matches("(?s).*<TimeSensor DEF=\"(\\w+)\" startTime=\"1\" cycleInterval=\"2\"/>.*fromNode=\"\\1\" fromField=\"fraction_changed\".*"));
		// keyValue is the from value followed by the to value, "40 20" then "80 40", at keys 0 and
		// 1.
		assertTrue(xmta, xmta.indexOf("<PositionInterpolator2D DEF=") > 0 && xmta.indexOf("key=\"0 1\" keyValue=\"40 20 80 40\"") > 0);
		// times: the circle plays 0-2s, the string 2-5s, the rectangle 0-5s
		assertTrue(xmta, xmta.matches("(?s).*<par begin=\"2\">\\s*<Replace atNode=\"\\w+\" atField=\"whichChoice\" value=\"-1\"/>\\s*<Replace atNode=\"\\w+\" atField=\"whichChoice\" value=\"0\"/>\\s*</par>.*"));
		assertTrue(xmta, xmta.matches("(?s).*<par begin=\"5\">\\s*(<Replace atNode=\"\\w+\" atField=\"whichChoice\" value=\"-1\"/>\\s*){2}</par>.*"));
		assertTrue(xmta, xmta.indexOf("<par begin=\"2\">") < xmta.indexOf("<par begin=\"5\">"));
	}

	@Test
	public void sequenceChildrenFollowEachOther() throws Exception
	{
		// The seq starts at 1: the rectangle plays from 1 to 3, and the circle begins 1s after
		// that, so it plays from 4 to 5. Each child is expected to get one Switch with a DEF.
		// Split length minus one counts the matches, because text always follows the last Switch.
		String xmta = convert(doc("", "<seq begin=\"1s\"><rectangle size=\"1 1\" dur=\"2s\"/><circle radius=\"1\" begin=\"1s\" dur=\"1s\"/></seq>"), null);
		// rectangle 1-3s, circle 4-5s: neither is shown at the start (whichChoice -1 is the default)
		assertEquals(2, xmta.split("<Switch DEF=\"\\w+\">").length - 1);
		assertTrue(xmta, xmta.matches("(?s).*<par begin=\"1\">\\s*<Replace [^>]*value=\"0\"/>\\s*</par>\\s*<par begin=\"3\">\\s*<Replace [^>]*value=\"-1\"/>\\s*</par>\\s*"
			+ "<par begin=\"4\">\\s*<Replace [^>]*value=\"0\"/>\\s*</par>\\s*<par begin=\"5\">\\s*<Replace [^>]*value=\"-1\"/>\\s*</par>.*"));
	}

	@Test
	public void switchPlaysFirstChildWhoseSystemTestPasses() throws Exception
	{
		// With a bitrate of 1000, the rectangle's 56000 fails and the 500 circle passes. The
		// circle after it is then not emitted, because only the first passing child is kept.
		PlatformDetector settings = new PlatformDetector();
		settings.bitrate = 1000;
		String xmta = convert(doc("", "<switch begin=\"2s\"><rectangle size=\"9 9\" systemBitrate=\"56000\"/>"
			+ "<circle radius=\"7\" systemBitrate=\"500\"/><circle radius=\"8\"/></switch>"), settings);
		assertFalse(xmta, xmta.indexOf("size=\"9 9\"") > 0);
		assertTrue(xmta, xmta.indexOf("<Circle radius=\"7\"/>") > 0);
		assertFalse(xmta, xmta.indexOf("<Circle radius=\"8\"/>") > 0);
		// the chosen branch is shown from the switch's begin
		assertTrue(xmta, xmta.matches("(?s).*<Switch DEF=\"(\\w+)\">\\s*<choice>\\s*<OrderedGroup>.*<Circle radius=\"7\"/>.*"
			+ "<par begin=\"2\">\\s*<Replace atNode=\"\\1\" atField=\"whichChoice\" value=\"0\"/>.*"));
	}

	@Test
	public void systemRequiredPassesWhenNoTagIsExcluded() throws Exception
	{
		// With no settings, systemRequired="ext" passes, so the first circle wins and the second
		// is left out.
		String xmta = convert(doc("", "<switch><circle radius=\"7\" systemRequired=\"ext\"/><circle radius=\"8\"/></switch>"), null);
		assertTrue(xmta, xmta.indexOf("<Circle radius=\"7\"/>") > 0);
		assertFalse(xmta, xmta.indexOf("<Circle radius=\"8\"/>") > 0);
	}

	@Test
	public void customTestTakesTheUserValueOverItsDefault() throws Exception
	{
		// "on" defaults to true and "off" has no defaultState, so the first run shows only "a".
		// The second run gives user values that reverse both tests, so only "b" appears.
		String head = "<customAttributes><customTest id=\"on\" defaultState=\"true\"/><customTest id=\"off\"/></customAttributes>";
		String body = "<string textLines='\"a\"' customTest=\"on\"/><string textLines='\"b\"' customTest=\"off\"/>";
		String xmta = convert(doc(head, body), null);
		assertTrue(xmta, xmta.indexOf("&quot;a&quot;") > 0);
		assertFalse(xmta, xmta.indexOf("&quot;b&quot;") > 0);
		ConvertContext context = new ConvertContext();
		Hashtable user = new Hashtable();
		user.put("on", Boolean.FALSE);
		user.put("off", Boolean.TRUE);
		context.setCustomTestValues(user);
		xmta = convert(doc(head, body), null, context, Files.createTempDirectory("xmto").toFile());
		assertFalse(xmta, xmta.indexOf("&quot;a&quot;") > 0);
		assertTrue(xmta, xmta.indexOf("&quot;b&quot;") > 0);
	}

	@Test
	public void imageInRegionWithTransition() throws Exception
	{
		File dir = Files.createTempDirectory("xmto").toFile();
		ImageIO.write(new BufferedImage(50, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "pic.png"));
		// The Rectangle takes its 50 by 30 size from the PNG. At begin 1 the Switch is shown and
		// an Insert into the region's Transform2D uses the Switch's DEF name; at 1s + 4s = 5 the
		// Switch is hidden again.
		String xmta = convert(doc("<transition id=\"t1\" type=\"zoomIn\" dur=\"1s\"/>",
			"<img id=\"pic\" src=\"pic.png\" region=\"r1\" transIn=\"t1\" begin=\"1s\" dur=\"4s\"/>"), null, new ConvertContext(), dir);
		// the image, shown from 1s to 5s, in the region's Transform2D
		assertTrue(xmta, xmta.matches("(?s).*<Transform2D DEF=\"(\\w+)\" translation=\"-100 60\">\\s*<children>\\s*<Switch DEF=\"(\\w+)\">.*"
			+ "<ImageTexture url=\"&quot;od:1&quot;\"/>.*<Rectangle size=\"50 30\"/>.*"
			+ "<par begin=\"1\">\\s*<Replace atNode=\"\\2\" atField=\"whichChoice\" value=\"0\"/>\\s*<Insert atNode=\"\\1\">.*<OrderedGroup USE=\"\\2\"/>.*"
			+ "<par begin=\"5\">\\s*<Replace atNode=\"\\2\" atField=\"whichChoice\" value=\"-1\"/>.*"));
	}

	@Test
	public void mediaPrefixIsPutBeforeRelativeSrcOnly() throws Exception
	{
		File dir = Files.createTempDirectory("xmto").toFile();
		// The absolute path must reach fileName unchanged, while the relative "pic.jpg" gets the
		// prefix put in front of it.
		String pic = new File(dir, "pic.jpg").getAbsolutePath();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(pic));
		FileWriter w = new FileWriter(new File(dir, "doc.xml"));
		w.write(doc("", "<img src=\"" + pic + "\"/><img src=\"pic.jpg\"/>"));
		w.close();
		ConversionOptions options = new ConversionOptions();
		options.inputPath = new File(dir, "doc.xml").getPath();
		options.xmtaPath = new File(dir, "a.xml").getPath();
		SystemTestOptions system = new SystemTestOptions();
		// parseArgs takes the input path first and then the option name and its value.
		system.parseArgs(new String[] {options.inputPath, "-xmtaMediaPrefix", "http://localhost/media/"});
		ConversionManager manager = new ConversionManager();
		manager.setArguments(options);
		manager.setArguments(system);
		manager.setArguments(new DefaultTestOptions());
		assertTrue(manager.convert());
		String xmta = new String(Files.readAllBytes(new File(options.xmtaPath).toPath()), "UTF-8");
		assertTrue(xmta, xmta.indexOf("fileName=\"" + pic + "\"") > 0 && xmta.indexOf("fileName=\"http://localhost/media/pic.jpg\"") > 0);
	}

	@Test
	public void definitionsAreHiddenAndUsed() throws Exception
	{
		// Content inside defs is expected inside a Switch without a DEF, so it is never switched
		// on. The use element becomes a USE of the Transform2D DEF name generated for the circle.
		String xmta = convert(doc("", "<defs><circle id=\"dot\" radius=\"6\"/></defs><use href=\"#dot\"/>"), null);
		assertTrue(xmta, xmta.matches("(?s).*<Switch>\\s*<choice>\\s*<Transform2D DEF=\"(\\w+)\">.*<Circle radius=\"6\"/>.*</Switch>.*<Transform2D USE=\"\\1\"/>.*"));
	}

	@Test
	public void missingRequiredAttributeIsReportedWithTheElement() throws Exception
	{
		// An img without src must log this exact message and produce no ImageTexture at all.
		String xmta = convert(doc("", "<img id=\"pic\" region=\"r1\" dur=\"2s\"/>"), null);
		assertTrue(messages.toString(), messages.contains("<img id=\"pic\">: the required attribute src is missing; the element is left out."));
		assertFalse(xmta, xmta.indexOf("ImageTexture") > 0);
	}

	@Test
	public void unknownElementIsReportedAndLeftOut() throws Exception
	{
		// The unknown <blink> is dropped with its child circle of radius 4, while the sibling
		// circle of radius 5 is kept.
		String xmta = convert(doc("", "<blink><circle radius=\"4\"/></blink><circle radius=\"5\"/>"), null);
		assertTrue(messages.toString(), messages.contains("The element <blink> cannot be converted and is left out with its content."));
		assertFalse(xmta, xmta.indexOf("radius=\"4\"") > 0);
		assertTrue(xmta, xmta.indexOf("radius=\"5\"") > 0);
	}
}
