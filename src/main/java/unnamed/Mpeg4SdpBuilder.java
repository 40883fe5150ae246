/*
 * Builds an initial object descriptor that holds a scene (BIFS) track and an object descriptor
 * (OD) track, each with its encoded access unit embedded as a base64 data URI. The constructor
 * turns the optional audio and video track infos into ChildDesc values and passes them to build.
 * build encodes the scene stream first, then the OD stream that describes the media tracks, and
 * wraps both tracks into objectDescriptor. getDescriptor serializes that result. classifyTrack is
 * a separate static check on an existing track's decoder configuration.
 */
package unnamed;

// Builds the initial object descriptor with BIFS and OD access units as data URIs
public class Mpeg4SdpBuilder {

  // Initial object descriptor
  public BoxList objectDescriptor;

  // Encoded BIFS access unit
  public byte[] bifsData;

  // Encoded OD access unit
  public byte[] odData;

  private EntryExtension bifsTrack;

  private EntryExtension odTrack;

  public Mpeg4SdpBuilder(
      int audioTrackId,
      ElementaryStreamBox audioTrackInfo,
      int videoTrackId,
      ElementaryStreamBox videoTrackInfo) {
    ChildDesc audioDesc = null;
    ChildDesc videoDesc = null;

    // An id of 0 or a null info leaves the descriptor null, and build then treats that media as
    // absent. Audio uses the pair 5 and 64, which is the stream type and object type (0x40) that
    // classifyTrack checks for audio.
    if ((audioTrackId != 0) && (audioTrackInfo != null)) {
      audioDesc =
          new ChildDesc(
              audioTrackId,
              5,
              64,
              audioTrackInfo.bufferSize,
              (int) audioTrackInfo.maxBitrate,
              (int) audioTrackInfo.avgBitrate,
              (audioTrackInfo.decoderSpecificInfo != null)
                  ? audioTrackInfo.decoderSpecificInfo.toBytes()
                  : null,
              null);
    }
    if ((videoTrackId != 0) && (videoTrackInfo != null)) {
      videoDesc =
          new ChildDesc(
              videoTrackId,
              4,
              32,
              videoTrackInfo.bufferSize,
              (int) videoTrackInfo.maxBitrate,
              (int) videoTrackInfo.avgBitrate,
              (videoTrackInfo.decoderSpecificInfo != null)
                  ? videoTrackInfo.decoderSpecificInfo.toBytes()
                  : null,
              null);
    }
    build(audioDesc, videoDesc);
  }

  /**
   * Returns 0 only when objectType is one of the eight listed values, channels is at most 2 and
   * sampleRate is at most 48000; anything else gives -1. For example, type 2 with 6 channels gives
   * -1.
   */
  private static int validateAudioFormat(int objectType, int channels, int sampleRate) {
    boolean valid = false;
    switch (objectType) {
      case 2:
      case 4:
      case 6:
      case 8:
      case 17:
      case 19:
      case 20:
      case 24:
        valid = true;
        break;

      default:
        break;
    }

    if ((!valid) || (channels > 2) || (sampleRate > 48000)) return -1;

    return 0;
  }

  /**
   * Drops the first two bytes of decoderInfo and wraps the rest. When the child's id equals
   * referenceId, the entry is built without a reference; otherwise referenceId is passed as an
   * extra argument. build passes each child's own id to get the plain form.
   */
  private EntryExtension createTrack(ChildDesc child, int referenceId) {
    RawDataBox decoderSpecificInfo = null;
    // the first two bytes of the decoder info are skipped
    if (child.decoderInfo != null)
      decoderSpecificInfo = new RawDataBox(child.decoderInfo, 2, child.decoderInfo.length - 2);

    ElementaryStreamBox stream =
        new ElementaryStreamBox(
            child.objectType,
            child.streamType,
            child.bufferSize,
            child.maxBitrate,
            child.avgBitrate,
            decoderSpecificInfo);
    TrackSettings settings = new TrackSettings();
    EntryExtension result;
    if (child.id == referenceId) {
      result = new EntryExtension(child.id, stream, settings);
    } else {
      result = new EntryExtension(child.id, stream, settings, referenceId);
    }

    return result;
  }

  /**
   * Encodes a one-entry scene list. The scene links a float field with 1 when audio is present and
   * a box track with 2 when video is present. Output is written into a BitStream created with 256
   * and only getByteCount bytes are copied out. A DecodeException gives null.
   */
  private byte[] encodeStream(
      boolean hasAudio, boolean hasVideo, ExtendedFrameHeader encodingSettings) {
    EntryList list = new EntryList();
    IndexedBlock scene = new ef();
    list.add(new en(scene));
    if (hasAudio) {
      scene.link(SceneEncoder.createFloatField(1));
    }
    if (hasVideo) {
      scene.link(SceneEncoder.createBoxTrack(2));
    }
    try {
      BitStream buffer = new BitStream(256);
      list.write(buffer, encodingSettings, null);
      int count = buffer.getByteCount();
      byte data[] = new byte[count];
      System.arraycopy(buffer.data, 0, data, 0, count);
      return data;
    } catch (DecodeException ex) {
      return null;
    }
  }

  // Encodes BIFS and OD streams
  private void build(ChildDesc audioDesc, ChildDesc videoDesc) {
    // This one header drives both the scene encoding and, through toBytes, the scene track's
    // decoder info.
    ExtendedFrameHeader encoding = new ExtendedFrameHeader(0, 0, false);

    boolean hasAudio = (audioDesc != null);
    boolean hasVideo = (videoDesc != null);

    bifsData = encodeStream(hasAudio, hasVideo, encoding);

    // BIFS access unit as data URI
    StringBuffer bifsBuffer = new StringBuffer();
    bifsBuffer.append("data:application/mpeg4-bifs-au;base64,");
    bifsBuffer.append(Base64Encoder.encode(bifsData.length, bifsData));

    // The buffer size is twice the encoded length; for example, 40 bytes of scene data give 80.
    ChildDesc descBIFS =
        new ChildDesc(
            2,
            3,
            2,
            2 * bifsData.length,
            0,
            0,
            encoding.toBytes(),
            null);

    // Passing descBIFS.id as referenceId makes createTrack take the branch without a track
    // reference.
    bifsTrack = createTrack(descBIFS, descBIFS.id);
    bifsTrack.setDataUri(bifsBuffer.toString());

    // Encode OD stream
    odData = encodeOd(audioDesc, videoDesc);

    // OD access unit as data URI
    StringBuffer odBuffer = new StringBuffer();
    odBuffer.append("data:application/mpeg4-od-au;base64,");
    odBuffer.append(Base64Encoder.encode(odData.length, odData));

    // The OD track has no decoder info, so createTrack wraps none.
    ChildDesc descOD =
        new ChildDesc(
            1,
            1,
            2,
            2 * odData.length,
            0,
            0,
            null,
            null);

    odTrack = createTrack(descOD, descOD.id);
    odTrack.setDataUri(odBuffer.toString());

    // Prepare actual descriptors
    this.objectDescriptor = new BoxList(1, bifsTrack, odTrack);
  }

  /**
   * The reference id is the audio id when audio exists, otherwise the video id. With both present,
   * the video entry carries a reference to the audio id, and the audio entry, whose id matches,
   * carries none. Components are numbered 1 for audio and 2 for video. A ParseException gives
   * null.
   */
  private byte[] encodeOd(ChildDesc audioDesc, ChildDesc videoDesc) {
    int referenceId = 0;

    if (audioDesc != null) referenceId = audioDesc.id;

    if ((videoDesc != null) && (referenceId == 0)) referenceId = videoDesc.id;

    ComponentList list = new ComponentList();
    try {
      if (audioDesc != null) {
        ChildDesc desc = audioDesc;
        EntryExtension unit = createTrack(desc, referenceId);
        list.add(new Component2(1, unit));
      }
      if (videoDesc != null) {
        ChildDesc desc = videoDesc;
        EntryExtension unit = createTrack(desc, referenceId);
        list.add(new Component2(2, unit));
      }

      return list.toBytes();
    } catch (ParseException ex) {
      return null;
    }
  }

  /** Classifies a track by its decoder configuration; -1 if unsupported */
  public static int classifyTrack(EntryExtension unit) {
    // Starts at -1, so a mismatch, an unsupported configuration or any thrown exception leaves the
    // result as unsupported.
    int type = -1;
    try {
      int streamType = unit.getStreamType();
      int objectType = unit.getObjectType();
      RawDataBox stream = unit.streamHeader.decoderSpecificInfo;

      // Visual needs stream type 4, object type 0x20 and a sequence whose visual object type is 1;
      // the profile-and-level value then decides the result.
      if (streamType == 0x04 && objectType == 0x20) { // visual
        if (stream instanceof VisualObjectSequence) {
          VisualObjectSequence vop = (VisualObjectSequence) stream;
          if (vop.visualObject.type == 1)
            type = classifyCodec(vop.profileAndLevel);
        }
      } else if ((streamType == 0x05) && (objectType == 0x40)) {
        // audio
        if (stream instanceof Mpeg4Descriptor) {
          Mpeg4Descriptor m4a = (Mpeg4Descriptor) stream;
          type = validateAudioFormat(m4a.objectType, m4a.getChannels(), m4a.sampleRate);
        }
      }
    } catch (Exception ex) {
    }

    return type;
  }

  /*
   ** Classify codec by profile and level
   */
  private static int classifyCodec(int level) {
    int nResult = -1;
    // 0x01 and 0x08 map to 0 and the seven other listed values map to 1; for example, 0xf3 gives 1
    // and 0x04 gives -1.
    switch (level) {
      case 0x01:
      case 0x08:
        nResult = 0;
        break;

      case 0x02:
      case 0x03:
      case 0xf0:
      case 0xf1:
      case 0xf2:
      case 0xf3:
      case 0xf7:
        nResult = 1;
        break;

      default:
        nResult = -1;
        break;
    }

    return nResult;
  }

  /*
   ** Get built descriptors
   */
  public byte[] getDescriptor() {
    // Returns null when no descriptor was built.
    if (objectDescriptor != null) return objectDescriptor.toBytes();
    else return null;
  }
}
