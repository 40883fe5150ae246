/*
 * Maps a scene node id to its name by array index, so the table's order is the numbering and must
 * not change.
 */
package unnamed;

/**
 * Names of the MPEG-4 scene nodes by their 0-based id: version 1 is 0..99, version 2 is 100..119.
 */
public final class NodeTypeNames {
    /**
     * 120 names: indices 0 to 99 end with WorldInfo and 100 to 119 run from AcousticMaterial to
     * MediaSensor, so a new name can only be appended.
     */
    private static final String[] NAMES = {
        "Anchor", "AnimationStream", "Appearance", "AudioBuffer", "AudioClip", "AudioDelay", "AudioFX", "AudioMix",
        "AudioSource", "AudioSwitch", "Background", "Background2D", "Billboard", "Bitmap", "Box", "Circle",
        "Collision", "Color", "ColorInterpolator", "CompositeTexture2D", "CompositeTexture3D", "Conditional", "Cone",
        "Coordinate", "Coordinate2D", "CoordinateInterpolator", "CoordinateInterpolator2D", "Curve2D", "Cylinder",
        "CylinderSensor", "DirectionalLight", "DiscSensor", "ElevationGrid", "Expression", "Extrusion", "Face",
        "FaceDefMesh", "FaceDefTables", "FaceDefTransform", "FAP", "FDP", "FIT", "Fog", "FontStyle", "Form", "Group",
        "ImageTexture", "IndexedFaceSet", "IndexedFaceSet2D", "IndexedLineSet", "IndexedLineSet2D", "Inline", "LOD",
        "Layer2D", "Layer3D", "Layout", "LineProperties", "ListeningPoint", "Material", "Material2D", "MovieTexture",
        "NavigationInfo", "Normal", "NormalInterpolator", "OrderedGroup", "OrientationInterpolator", "PixelTexture",
        "PlaneSensor", "PlaneSensor2D", "PointLight", "PointSet", "PointSet2D", "PositionInterpolator",
        "PositionInterpolator2D", "ProximitySensor2D", "ProximitySensor", "QuantizationParameter", "Rectangle",
        "ScalarInterpolator", "Script", "Shape", "Sound", "Sound2D", "Sphere", "SphereSensor", "SpotLight", "Switch",
        "TermCap", "Text", "TextureCoordinate", "TextureTransform", "TimeSensor", "TouchSensor", "Transform",
        "Transform2D", "Valuator", "Viewpoint", "VisibilitySensor", "Viseme", "WorldInfo",
        "AcousticMaterial", "AcousticScene", "ApplicationWindow", "BAP", "BDP", "Body", "BodyDefTable",
        "BodySegmentConnectionHint", "DirectiveSound", "Hierarchical3DMesh", "MaterialKey", "PerceptualParameters",
        "TemporalTransform", "TemporalGroup", "ServerCommand", "InputSensor", "MatteTexture", "MediaBuffer",
        "MediaControl", "MediaSensor"
    };

    /**
     * An id outside the table throws ArrayIndexOutOfBoundsException.
     */
    public static String nameOf(int id) {
        // A direct index, for example nameOf(80) gives "Shape" and nameOf(100) gives
        // "AcousticMaterial"; a negative id or one above 119 throws.
        return NAMES[id];
    }
}
