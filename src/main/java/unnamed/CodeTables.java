/*
 * Builds lookup tables once, at class load, from three text tables: the NDT names, each NDT's
 * member node names per version level, and each node's field declarations. The static block maps
 * node names to global type ids through NodeTypeNames, turns member lists into type arrays, and
 * parses every field line into a name, a kind, an NDT, a single or multiple flag and one id per
 * coding mode. The public methods only index these arrays. Node types without a FIELDS entry get
 * empty name and per-mode arrays, while their kinds, ndts, single and ids entries stay null.
 */
package unnamed;

import java.util.Hashtable;

/**
 * The MPEG-4 node coding tables behind NodeBits. Node types are the global 0-based ids (version 1
 * is 0..99, version 2 is 100..119). Node data types (NDTs) are numbered in alphabetical order,
 * so SFTopNode is 27. Each NDT lists its node types per version level; code 0 of a level escapes
 * to the next level. Field slots follow the node's field order; the coding modes are 0 = DEF
 * (field and exposedField), 1 = IN (eventIn and exposedField) and 2 = OUT (eventOut and
 * exposedField). Field kinds are numbered alphabetically: 1 SFBool, 2 SFCommandBuffer,
 * 3 SFColor, 5 SFFloat, 6 SFImage, 7 SFInt32, 8 SFNode, 9 SFRotation, 11 SFString, 12 SFTime,
 * 13 SFUrl, 14 SFVec2f, 15 SFVec3f.
 */
public class CodeTables {

    /** Node types known to NodeTypeNames: version 1 and version 2. */
    private static final int NODE_COUNT = 120;

    /**
     * An NDT's position in this array is its number everywhere in the class, and MEMBERS holds one
     * row per entry in the same order.
     */
    private static final String[] NDTS = {
        "SF2DNode", "SF3DNode", "SFAppearanceNode", "SFAudioNode", "SFBackground2DNode",
        "SFBackground3DNode", "SFColorNode", "SFCoordinate2DNode", "SFCoordinateNode",
        "SFExpressionNode", "SFFAPNode", "SFFDPNode", "SFFITNode", "SFFaceDefMeshNode",
        "SFFaceDefTablesNode", "SFFaceDefTransformNode", "SFFogNode", "SFFontStyleNode",
        "SFGeometryNode", "SFLinePropertiesNode", "SFMaterialNode", "SFNavigationInfoNode",
        "SFNormalNode", "SFStreamingNode", "SFTextureCoordinateNode", "SFTextureNode",
        "SFTextureTransformNode", "SFTopNode", "SFViewpointNode", "SFVisemeNode", "SFWorldNode"
    };

    /** Members of each NDT in code order, version 1 then version 2 ("*" is every node of the level). */
    private static final String[][] MEMBERS = {
        {"Anchor AnimationStream Background2D ColorInterpolator Conditional CoordinateInterpolator2D"
            + " DiscSensor Face Form Group Inline Layer2D Layer3D Layout OrderedGroup PlaneSensor2D"
            + " PositionInterpolator2D ProximitySensor2D QuantizationParameter ScalarInterpolator Script"
            + " Shape Sound2D Switch TermCap TimeSensor TouchSensor Transform2D Valuator WorldInfo",
         "ApplicationWindow TemporalTransform TemporalGroup ServerCommand InputSensor MediaBuffer"
            + " MediaControl MediaSensor"},
        {"Anchor AnimationStream Background Background2D Billboard Collision ColorInterpolator"
            + " Conditional CoordinateInterpolator CoordinateInterpolator2D CylinderSensor"
            + " DirectionalLight DiscSensor Face Fog Form Group Inline LOD Layer2D Layer3D Layout"
            + " ListeningPoint NavigationInfo NormalInterpolator OrderedGroup OrientationInterpolator"
            + " PlaneSensor PlaneSensor2D PointLight PositionInterpolator PositionInterpolator2D"
            + " ProximitySensor2D ProximitySensor QuantizationParameter ScalarInterpolator Script Shape"
            + " Sound Sound2D SphereSensor SpotLight Switch TermCap TimeSensor TouchSensor Transform"
            + " Transform2D Valuator Viewpoint VisibilitySensor WorldInfo",
         "AcousticScene ApplicationWindow DirectiveSound Hierarchical3DMesh TemporalTransform"
            + " TemporalGroup ServerCommand InputSensor MediaBuffer MediaControl MediaSensor"},
        {"Appearance", ""},
        {"AudioBuffer AudioClip AudioDelay AudioFX AudioMix AudioSource AudioSwitch", ""},
        {"Background2D", ""},
        {"Background", ""},
        {"Color", ""},
        {"Coordinate2D", ""},
        {"Coordinate", ""},
        {"Expression", ""},
        {"FAP", ""},
        {"FDP", ""},
        {"FIT", ""},
        {"FaceDefMesh", ""},
        {"FaceDefTables", ""},
        {"FaceDefTransform", ""},
        {"Fog", ""},
        {"FontStyle", ""},
        {"Bitmap Box Circle Cone Curve2D Cylinder ElevationGrid Extrusion IndexedFaceSet"
            + " IndexedFaceSet2D IndexedLineSet IndexedLineSet2D PointSet PointSet2D Rectangle Sphere Text",
         ""},
        {"LineProperties", ""},
        {"Material Material2D", "MaterialKey"},
        {"NavigationInfo", ""},
        {"Normal", ""},
        {"AnimationStream AudioClip AudioSource Inline MovieTexture", ""},
        {"TextureCoordinate", ""},
        {"CompositeTexture2D CompositeTexture3D ImageTexture MovieTexture PixelTexture", "MatteTexture"},
        {"TextureTransform", ""},
        {"Group Layer2D Layer3D OrderedGroup", ""},
        {"Viewpoint", ""},
        {"Viseme", ""},
        {"*", "*"}
    };

    /** Fields of each node: access (f, e, i, o), type, name and, for nodes, the NDT. */
    private static final String[] FIELDS = {
        "Anchor", "i MFNode addChildren SF3DNode; i MFNode removeChildren SF3DNode; e MFNode children SF3DNode;"
            + " e SFString description; e MFString parameter; e MFUrl url; i SFBool activate",
        "AnimationStream", "e SFBool loop; e SFFloat speed; e SFTime startTime; e SFTime stopTime;"
            + " e MFUrl url; o SFTime duration_changed; o SFBool isActive",
        "Appearance", "e SFNode material SFMaterialNode; e SFNode texture SFTextureNode;"
            + " e SFNode textureTransform SFTextureTransformNode",
        "AudioBuffer", "e SFBool loop; e SFFloat pitch; e SFTime startTime; e SFTime stopTime;"
            + " e MFNode children SFAudioNode; e SFInt32 numChan; e MFInt32 phaseGroup; f SFFloat length;"
            + " o SFTime duration_changed; o SFBool isActive",
        "AudioClip", "e SFString description; e SFBool loop; e SFFloat pitch; e SFTime startTime;"
            + " e SFTime stopTime; e MFUrl url; o SFTime duration_changed; o SFBool isActive",
        "AudioDelay", "i MFNode addChildren SFAudioNode; i MFNode removeChildren SFAudioNode;"
            + " e MFNode children SFAudioNode; e SFTime delay; f SFInt32 numChan; f MFInt32 phaseGroup",
        "AudioFX", "i MFNode addChildren SFAudioNode; i MFNode removeChildren SFAudioNode;"
            + " e MFNode children SFAudioNode; e SFString orch; e SFString score; e MFFloat params;"
            + " f SFInt32 numChan; f MFInt32 phaseGroup",
        "AudioMix", "i MFNode addChildren SFAudioNode; i MFNode removeChildren SFAudioNode;"
            + " e MFNode children SFAudioNode; e SFInt32 numInputs; e MFFloat matrix; f SFInt32 numChan;"
            + " f MFInt32 phaseGroup",
        "AudioSource", "i MFNode addChildren SFAudioNode; i MFNode removeChildren SFAudioNode;"
            + " e MFNode children SFAudioNode; e MFUrl url; e SFFloat pitch; e SFFloat speed;"
            + " e SFTime startTime; e SFTime stopTime; f SFInt32 numChan; f MFInt32 phaseGroup",
        "AudioSwitch", "i MFNode addChildren SFAudioNode; i MFNode removeChildren SFAudioNode;"
            + " e MFNode children SFAudioNode; e MFInt32 whichChoice; f SFInt32 numChan; f MFInt32 phaseGroup",
        "Background2D", "i SFBool set_bind; e SFColor backColor; e MFUrl url; o SFBool isBound",
        "Bitmap", "e SFVec2f scale",
        "Circle", "e SFFloat radius",
        "Color", "e MFColor color",
        "ColorInterpolator", "i SFFloat set_fraction; e MFFloat key; e MFColor keyValue; o SFColor value_changed",
        "Conditional", "i SFBool activate; i SFBool reverseActivate; e SFCommandBuffer buffer; o SFBool isActive",
        "Coordinate2D", "e MFVec2f point",
        "CoordinateInterpolator2D", "i SFFloat set_fraction; e MFFloat key; e MFVec2f keyValue;"
            + " o MFVec2f value_changed",
        "Curve2D", "e SFNode points SFCoordinate2DNode; e SFFloat fineness; e MFInt32 type",
        "DiscSensor", "e SFBool autoOffset; e SFBool enabled; e SFFloat maxAngle; e SFFloat minAngle;"
            + " e SFFloat offset; o SFBool isActive; o SFFloat rotation_changed; o SFVec2f trackPoint_changed",
        "FontStyle", "e MFString family; e SFBool horizontal; e MFString justify; e SFString language;"
            + " e SFBool leftToRight; e SFFloat size; e SFFloat spacing; e SFString style; e SFBool topToBottom",
        "Form", "i MFNode addChildren SF2DNode; i MFNode removeChildren SF2DNode; e MFNode children SF2DNode;"
            + " e SFVec2f size; e MFInt32 groups; e MFString constraints; e MFInt32 groupsIndex",
        "Group", "i MFNode addChildren SF3DNode; i MFNode removeChildren SF3DNode; e MFNode children SF3DNode",
        "ImageTexture", "e MFUrl url; f SFBool repeatS; f SFBool repeatT",
        "IndexedFaceSet2D", "i MFInt32 set_colorIndex; i MFInt32 set_coordIndex; i MFInt32 set_texCoordIndex;"
            + " e SFNode color SFColorNode; e SFNode coord SFCoordinate2DNode;"
            + " e SFNode texCoord SFTextureCoordinateNode; f MFInt32 colorIndex; f SFBool colorPerVertex;"
            + " f SFBool convex; f MFInt32 coordIndex; f MFInt32 texCoordIndex",
        "IndexedLineSet2D", "i MFInt32 set_colorIndex; i MFInt32 set_coordIndex; e SFNode color SFColorNode;"
            + " e SFNode coord SFCoordinate2DNode; f MFInt32 colorIndex; f SFBool colorPerVertex;"
            + " f MFInt32 coordIndex",
        "Inline", "e MFUrl url",
        "Layer2D", "i MFNode addChildren SF2DNode; i MFNode removeChildren SF2DNode; e MFNode children SF2DNode;"
            + " e SFVec2f size; e SFNode background SFBackground2DNode; e SFNode viewport SFViewpointNode",
        "Layout", "i MFNode addChildren SF2DNode; i MFNode removeChildren SF2DNode; e MFNode children SF2DNode;"
            + " e SFBool wrap; e SFVec2f size; e SFBool horizontal; e MFString justify; e SFBool leftToRight;"
            + " e SFBool topToBottom; e SFFloat spacing; e SFBool smoothScroll; e SFBool loop;"
            + " e SFBool scrollVertical; e SFFloat scrollRate",
        "LineProperties", "e SFColor lineColor; e SFInt32 lineStyle; e SFFloat width",
        "ListeningPoint", "i SFBool set_bind; e SFBool jump; e SFRotation orientation; e SFVec3f position;"
            + " f SFString description; o SFTime bindTime; o SFBool isBound",
        "Material2D", "e SFColor emissiveColor; e SFBool filled; e SFNode lineProps SFLinePropertiesNode;"
            + " e SFFloat transparency",
        "MovieTexture", "e SFBool loop; e SFFloat speed; e SFTime startTime; e SFTime stopTime; e MFUrl url;"
            + " f SFBool repeatS; f SFBool repeatT; o SFTime duration_changed; o SFBool isActive",
        "OrderedGroup", "i MFNode addChildren SF3DNode; i MFNode removeChildren SF3DNode;"
            + " e MFNode children SF3DNode; e MFFloat order",
        "PixelTexture", "e SFImage image; f SFBool repeatS; f SFBool repeatT",
        "PlaneSensor2D", "e SFBool autoOffset; e SFBool enabled; e SFVec2f maxPosition; e SFVec2f minPosition;"
            + " e SFVec2f offset; o SFBool isActive; o SFVec2f trackPoint_changed; o SFVec2f translation_changed",
        "PointSet2D", "e SFNode color SFColorNode; e SFNode coord SFCoordinate2DNode",
        "PositionInterpolator2D", "i SFFloat set_fraction; e MFFloat key; e MFVec2f keyValue;"
            + " o SFVec2f value_changed",
        "ProximitySensor2D", "e SFVec2f center; e SFVec2f size; e SFBool enabled; o SFBool isActive;"
            + " o SFVec2f position_changed; o SFFloat orientation_changed; o SFTime enterTime; o SFTime exitTime",
        "Rectangle", "e SFVec2f size",
        "ScalarInterpolator", "i SFFloat set_fraction; e MFFloat key; e MFFloat keyValue; o SFFloat value_changed",
        "Shape", "e SFNode appearance SFAppearanceNode; e SFNode geometry SFGeometryNode",
        "Sound2D", "e SFFloat intensity; e SFVec2f location; e SFNode source SFAudioNode; f SFBool spatialize",
        "Switch", "e MFNode choice SF3DNode; e SFInt32 whichChoice",
        "TermCap", "i SFTime evaluate; e SFInt32 capability; o SFInt32 value",
        "Text", "e MFString string; e MFFloat length; e SFNode fontStyle SFFontStyleNode; e SFFloat maxExtent",
        "TextureCoordinate", "e MFVec2f point",
        "TextureTransform", "e SFVec2f center; e SFFloat rotation; e SFVec2f scale; e SFVec2f translation",
        "TimeSensor", "e SFTime cycleInterval; e SFBool enabled; e SFBool loop; e SFTime startTime;"
            + " e SFTime stopTime; o SFTime cycleTime; o SFFloat fraction_changed; o SFBool isActive; o SFTime time",
        "TouchSensor", "e SFBool enabled; o SFVec3f hitNormal_changed; o SFVec3f hitPoint_changed;"
            + " o SFVec2f hitTexCoord_changed; o SFBool isActive; o SFBool isOver; o SFTime touchTime",
        "Transform2D", "i MFNode addChildren SF2DNode; i MFNode removeChildren SF2DNode;"
            + " e MFNode children SF2DNode; e SFVec2f center; e SFFloat rotationAngle; e SFVec2f scale;"
            + " e SFFloat scaleOrientation; e SFVec2f translation",
        "Valuator", "i SFBool inSFBool; i SFColor inSFColor; i MFColor inMFColor; i SFFloat inSFFloat;"
            + " i MFFloat inMFFloat; i SFInt32 inSFInt32; i MFInt32 inMFInt32; i SFRotation inSFRotation;"
            + " i MFRotation inMFRotation; i SFString inSFString; i MFString inMFString; i SFTime inSFTime;"
            + " i SFVec2f inSFVec2f; i MFVec2f inMFVec2f; i SFVec3f inSFVec3f; i MFVec3f inMFVec3f;"
            + " e SFFloat Factor1; e SFFloat Factor2; e SFFloat Factor3; e SFFloat Factor4;"
            + " e SFFloat Offset1; e SFFloat Offset2; e SFFloat Offset3; e SFFloat Offset4; e SFBool Sum;"
            + " o SFBool outSFBool; o SFColor outSFColor; o MFColor outMFColor; o SFFloat outSFFloat;"
            + " o MFFloat outMFFloat; o SFInt32 outSFInt32; o MFInt32 outMFInt32; o SFRotation outSFRotation;"
            + " o MFRotation outMFRotation; o SFString outSFString; o MFString outMFString; o SFTime outSFTime;"
            + " o SFVec2f outSFVec2f; o MFVec2f outMFVec2f; o SFVec3f outSFVec3f; o MFVec3f outMFVec3f",
        "WorldInfo", "f MFString info; f SFString title",
        "MaterialKey", "e SFBool isKeyed; e SFBool isRGB; e SFColor keyColor; e SFFloat lowThreshold;"
            + " e SFFloat highThreshold; e SFFloat transparency",
        "TemporalTransform", "i MFNode addChildren SF2DNode; i MFNode removeChildren SF2DNode;"
            + " e MFNode children SF2DNode; e MFUrl url; e SFTime startTime; e SFTime optimalDuration;"
            + " e SFBool active; e SFFloat speed; e SFVec2f scalability; e MFInt32 stretchMode;"
            + " e MFInt32 shrinkMode; e SFTime maxDelay; o SFTime actualDuration",
        "TemporalGroup", "i MFNode addChildren SF2DNode; i MFNode removeChildren SF2DNode;"
            + " e MFNode children SF2DNode; f SFBool costart; f SFBool coend; f SFBool meet; e MFFloat priority;"
            + " o SFBool isActive; o SFInt32 activeChild",
        "ServerCommand", "i SFBool trigger; e SFBool enable; e MFUrl url; e SFString command",
        "MediaControl", "e MFUrl url; e SFTime mediaStartTime; e SFTime mediaStopTime; e SFFloat mediaSpeed;"
            + " e SFBool loop; e SFBool preRoll; e SFBool mute; e SFBool enabled; o SFBool isPreRolled",
        "MediaSensor", "e MFUrl url; o SFTime mediaCurrentTime; o SFTime streamObjectStartTime;"
            + " o SFTime mediaDuration; o SFBool isActive; o MFString info"
    };

    /**
     * Splitting on single spaces turns the leading space into an empty entry 0, so Bool is 1 and
     * Vec3f is 15; '-' and Script fill positions 4 and 10, which keeps the numbers in line with
     * the class comment.
     */
    private static final String KINDS = " Bool CommandBuffer Color - Float Image Int32 Node Rotation Script"
            + " String Time Url Vec2f Vec3f";

    /**
     * Maps each node name to its Integer type id, for all 120 types known to NodeTypeNames.
     */
    private static final Hashtable nodeIds = new Hashtable();
    /**
     * members[level][ndt] holds the node types of an NDT at level 0 (version 1) or level 1
     * (version 2), with index 0 holding code 1.
     */
    private static final int[][][] members = new int[2][NDTS.length][];
    /**
     * names[type][slot] is the field name at each slot.
     */
    private static final String[][] names = new String[NODE_COUNT][];
    /**
     * kinds[type][slot] is the field kind number from KINDS, the same for SF and MF.
     */
    private static final int[][] kinds = new int[NODE_COUNT][];
    /**
     * ndts[type][slot] is the NDT of a node field, or -1.
     */
    private static final int[][] ndts = new int[NODE_COUNT][];
    /**
     * single[type][slot] is true for SF fields.
     */
    private static final boolean[][] single = new boolean[NODE_COUNT][];
    /**
     * ids[type][slot][mode] is the field's id in each coding mode, or -1.
     */
    private static final int[][][] ids = new int[NODE_COUNT][][];
    /**
     * fieldsOf[type][mode][id] is the slot of each id, the inverse of ids.
     */
    private static final int[][][] fieldsOf = new int[NODE_COUNT][][];

    static {
        // Every type first gets empty name and per-mode slot arrays, so countFor and fieldIndex
        // still answer for types with no FIELDS entry.
        for (int i = 0; i < NODE_COUNT; i++) {
            // If NodeTypeNames gave two ids the same name, the later id would replace the earlier
            // one here.
            nodeIds.put(NodeTypeNames.nameOf(i), new Integer(i));
            names[i] = new String[0];
            fieldsOf[i] = new int[3][0];
        }
        java.util.List kindNames = java.util.Arrays.asList(KINDS.split(" "));
        for (int level = 0; level < 2; level++)
            for (int t = 0; t < NDTS.length; t++) {
                String list = MEMBERS[t][level];
                // An empty list gives no members: split on an empty string would otherwise give
                // one empty name.
                String[] member = list.length() == 0 ? new String[0] : list.split(" ");
                if (list.equals("*")) {
                    // '*' takes every type of the level from NodeTypeNames by global id: 100 names
                    // at level 0 and NODE_COUNT - 100 = 20 at level 1.
                    member = new String[level == 0 ? 100 : NODE_COUNT - 100];
                    for (int k = 0; k < member.length; k++)
                        member[k] = NodeTypeNames.nameOf(level * 100 + k);
                }
                // A name unknown to NodeTypeNames is stored as -1 instead of being rejected.
                members[level][t] = new int[member.length];
                for (int k = 0; k < member.length; k++)
                    members[level][t][k] = typeOf(member[k]);
            }
        // FIELDS alternates a node name and its field list, hence the step of 2.
        for (int n = 0; n < FIELDS.length; n += 2) {
            int type = typeOf(FIELDS[n]);
            // Declarations must be separated by exactly a semicolon and one space, or they are not
            // split apart.
            String[] field = FIELDS[n + 1].split("; ");
            // Arrays are sized by the node's field count; a node listed twice in FIELDS would have
            // its earlier arrays replaced.
            names[type] = new String[field.length];
            kinds[type] = new int[field.length];
            ndts[type] = new int[field.length];
            single[type] = new boolean[field.length];
            ids[type] = new int[field.length][3];
            // One running counter per coding mode hands out ids in field order.
            int[] count = new int[3];
            for (int i = 0; i < field.length; i++) {
                // part[0] is the access letter, part[1] the field type, part[2] the name, and the
                // optional part[3] the NDT of a node field.
                String[] part = field[i].split(" ");
                String access = part[0];
                names[type][i] = part[2];
                single[type][i] = part[1].startsWith("SF");
                // substring(2) drops the SF or MF prefix, so SFFloat and MFFloat share kind 5; an
                // unknown type gives -1.
                kinds[type][i] = kindNames.indexOf(part[1].substring(2));
                // The NDT is found by name in NDTS, and -1 is used when there is no fourth word.
                ndts[type][i] = part.length > 3 ? java.util.Arrays.asList(NDTS).indexOf(part[3]) : -1;
                // A field takes part in DEF for any access but i and o (so f and e), in IN for i
                // and e, and in OUT for o and e. For Anchor, addChildren (i) gets only IN id 0,
                // while children (e) gets DEF 0, IN 2 and OUT 0.
                boolean[] inMode = {!access.equals("i") && !access.equals("o"),
                        access.equals("i") || access.equals("e"), access.equals("o") || access.equals("e")};
                // The post-increment gives the slot the next free id of the mode, or -1 when the
                // field takes no part in that mode.
                for (int mode = 0; mode < 3; mode++)
                    ids[type][i][mode] = inMode[mode] ? count[mode]++ : -1;
            }
            // Inverts ids into fieldsOf: Anchor's IN mode gets 7 slots, and its id 2 maps back to
            // slot 2, children.
            for (int mode = 0; mode < 3; mode++) {
                fieldsOf[type][mode] = new int[count[mode]];
                for (int i = 0; i < field.length; i++)
                    if (ids[type][i][mode] >= 0)
                        fieldsOf[type][mode][ids[type][i][mode]] = i;
            }
        }
    }

    /** The node type of an XMT-A node name, or -1. */
    public static int typeOf(String name) {
        // Names outside the 120 types known to NodeTypeNames give -1.
        Integer id = (Integer) nodeIds.get(name);
        return id == null ? -1 : id.intValue();
    }

    public static String fieldName(int type, int slot) {
        // Throws for a slot beyond the node's fields; a type with no FIELDS entry has no fields.
        return names[type][slot];
    }

    /** The slot of a field name in a node type, or -1. */
    public static int fieldIndex(int type, String name) {
        // A case-sensitive linear search over the node's field names; it also returns -1 for types
        // with no FIELDS entry.
        return java.util.Arrays.asList(names[type]).indexOf(name);
    }

    /** The NDT of a node type's node slot, or -1. */
    public static int bitCountFor(int type, int slot) {
        // Only node-valued declarations carry a fourth word, so every other field gives -1, as
        // does an NDT name missing from NDTS.
        return ndts[type][slot];
    }

    /** The id of a slot in a coding mode, or -1 when the slot has none. */
    public static int bitCountForType(int type, int slot, int mode) {
        // For Anchor, the children slot gives 0, 2 and 0 in modes 0, 1 and 2, while addChildren
        // gives -1 in modes 0 and 2.
        return ids[type][slot][mode];
    }

    /** The field kind of a slot. */
    public static int maxValueFor(int type, int slot) {
        // SF and MF variants give the same number; isFieldEnabled tells them apart.
        return kinds[type][slot];
    }

    /** The slot of an id in a coding mode. */
    public static int maxValueForType(int type, int id, int mode) {
        // The inverse of bitCountForType; an id at or beyond the mode's count throws.
        return fieldsOf[type][mode][id];
    }

    /** Bits of an id in a coding mode. */
    public static int codeFor(int type, int mode) {
        // Bits for the largest id of the mode: Anchor's IN ids run from 0 to 6, so bitsFor(6)
        // gives 3 bits, and a mode with one id needs 0 bits.
        return bitsFor(fieldsOf[type][mode].length - 1);
    }

    public static int countFor(int type) {
        // The node's field count, which is 0 for types with no FIELDS entry.
        return names[type].length;
    }

    public static boolean isFieldEnabled(int type, int slot) {
        // True for SF fields and false for MF fields.
        return single[type][slot];
    }

    /** Bits of the node type codes of an NDT at a level (1 or 2); code 0 is the escape. */
    public static int typeBits(int level, int ndt) {
        // Counts the members plus escape code 0: SFTopNode has 4 members at level 1, so codes 0 to
        // 4 take 3 bits, and SFWorldNode's 100 take 7; an NDT with no members at the level gets 0
        // bits.
        return bitsFor(members[level - 1][ndt].length);
    }

    public static int signedBits(int level, int ndt) {
        // Gives the same value as typeBits.
        return typeBits(level, ndt);
    }

    /** The node type of a code in an NDT at a level. */
    public static int valueBits(int level, int ndt, int code) {
        // Code 1 is the first member, since code 0 is the escape; a code of 0 would index -1 and
        // throw. For SFTopNode, level 1 code 4 is OrderedGroup.
        return members[level - 1][ndt][code - 1];
    }

    /** The code of a node type in an NDT at the type's own level, or -1. */
    public static int rangeBits(int ndt, int type) {
        // Searches only the type's own level, so a version 2 type is looked up among level 2
        // members, and the result is 1-based.
        int[] member = members[type < 100 ? 0 : 1][ndt];
        for (int k = 0; k < member.length; k++)
            if (member[k] == type)
                return k + 1;
        return -1;
    }

    /** The number of NDTs at a level. */
    public static int maxFor(int level) {
        // Both levels share one NDT list, so the level does not change the count.
        return NDTS.length;
    }

    /** The first node type beyond a level. */
    public static int minFor(int level) {
        // Level 1 ends at type 100, and any other level ends at 120.
        return level == 1 ? 100 : NODE_COUNT;
    }

    public static int maxIndex() {
        // The coding modes run from 0 to 2.
        return 2;
    }

    private static int bitsFor(int value) {
        // The bit length of a non-negative value: 0 needs 0 bits, 1 needs 1, 4 needs 3 and 6 needs
        // 3.
        return 32 - Integer.numberOfLeadingZeros(value);
    }
}
