/*
 * Turns media frames into RTP hint samples in an MP4 output. The constructor adds two tracks to
 * the output, links them with a track reference and a user data record, sets up SDP parameters and
 * picks a payloader. Callers then feed frames through addSample, which collects them in a
 * PacketStream until a frame no longer fits. writeChunk then stores the packets as one sample in
 * the trackId track, and writeHint records each collected frame in the hintTrackId track. flush
 * writes the last group, closes both tracks and clears hintSink, so writeSdpText must be called
 * before it.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;

public class RtpHintTrackWriter {
  private boolean hasFirstSample = false;

  private boolean hasPrevSample = false;

  private static final String noData = null;

  /** Destination stream, this gets filled */
  private Mpeg4FileOutput hintSink;

  private int mtuSize;

  /** timescale used with the track */
  private int timescale;

  private int maxPayloadSize;

  private boolean isAudioTrack;

  private int trackTimescale;

  private int mediaType;

  private int payloadType;

  private RawDataBox sampleDescription;

  /** Decoder specific info bytes */
  private byte codecConfig[];

  public int trackId;
  public int hintTrackId;

  private Track mediaTrackStbl;

  private UserDataBox userData;
  /** Shortcuts into the track above */
  private MediaContainer mediaInfo;

  private MediaHeader sampleTable;
  private MediaInfo sampleStorage;
  private SampleTable chunkTable;

  private Track hintTrackStbl;

  /** Shortcuts into the track above */
  private MediaContainer hintMediaInfo;

  private MediaHeader hintSampleTable;
  private MediaInfo hintSampleStorage;
  private SampleTable hintChunkTable;
  private MediaDataWriter sampleWriter;

  /** Shortcut used for converting from seconds to ticks in sampletable */
  private double ticksPerSecond;

  private PacketStream packetizer;

  private int chunkSeq;
  private int sampleSeq;
  private int rtpTimestamp;
  private Codec payloader;
  private double msPerTick;
  private BoxHeader sdpBuilder;
  private boolean hasPrevTime = false;
  private double prevTime = Double.MIN_VALUE;
  private double lastTime = 0.0;
  private boolean hasJitter = false;
  private double minDelta = Double.MAX_VALUE;
  private double maxDelta = Double.MIN_VALUE;
  private int pendingCount = 0;
  private boolean isAudioMedia;
  private boolean isFrameMedia;

  public RtpHintTrackWriter(
      Mpeg4FileOutput hintStreamOut,
      int extraPackets,
      boolean multiplex,
      int mtu,
      int hintTrackTimescale,
      int maxPayload,
      EntryExtension mediaTrack,
      int referenceMediaTrackId,
      boolean isAudioTrack,
      String sdpSelector)
      throws AtomException, IOException {

    // Fill in info and shortcuts
    this.hintSink = hintStreamOut;
    // readTrack may replace maxPayloadSize and timescale when the payload type is supported.
    this.mtuSize = mtu;
    this.timescale = hintTrackTimescale;
    this.maxPayloadSize = maxPayload;
    this.isAudioTrack = isAudioTrack;

    // readTrack must run before the tracks are added, because the timescale it may change is
    // passed to addHintTrack.
    readTrack(mediaTrack, extraPackets != 0, multiplex);
    int trackType = mediaTrack.getStreamType();
    this.isAudioMedia = (trackType == 0x01);
    this.isFrameMedia = (trackType == 0x03);

    // Stream type 1 forces audio handling in the packetizer even when the caller passed false.
    if (this.isAudioMedia) this.isAudioTrack = true;

    boolean isVop =
        (mediaTrack.getObjectType() == 0x20);

    Date creationTime = new Date();

    this.hintTrackId =
        hintStreamOut.addMediaTrackFull(creationTime, mediaTrack, null, isVop, extraPackets);

    this.trackId = hintStreamOut.addHintTrack(creationTime, this.timescale, this.mtuSize);

    // This is 1/timescale; for example, with 90000 it is about 0.0000111.
    msPerTick = 1.0 / this.timescale;
    // The seed is the low 16 bits of the creation time in milliseconds, so it lies between 0 and
    // 65535.
    rtpTimestamp = (int) ((creationTime.getTime()) & 0xffffL);

    // The track fetched by trackId (from addHintTrack) gets the packet samples from writeChunk,
    // the track reference and the user data.
    this.mediaTrackStbl = hintStreamOut.getTrack(this.trackId);
    this.mediaInfo = this.mediaTrackStbl.media;

    this.sampleTable = this.mediaInfo.header;
    this.sampleStorage = this.mediaInfo.info;
    this.chunkTable = this.sampleStorage.table;

    // Setup shortcuts to the actual needed data
    this.hintTrackStbl = hintStreamOut.getTrack(hintTrackId);
    // The track fetched by hintTrackId (from addMediaTrackFull) gets one entry per frame from
    // writeHint.
    this.hintMediaInfo = this.hintTrackStbl.media;
    this.hintSampleTable = this.hintMediaInfo.header;
    this.hintSampleStorage = this.hintMediaInfo.info;
    this.hintChunkTable = this.hintSampleStorage.table;
    this.sampleWriter = this.hintSink.getMediaDataWriter();

    // Shortcut to sampletable value conversion
    ticksPerSecond = this.hintSampleTable.timescale;

    // Add track reference to the hinttrack
    writeHintBox();

    // Record the referenced media track in the hint info
    addPayloadInfo(referenceMediaTrackId);

    // Configure the part that includes parameters for the SDP part of the file
    configureSdp(sdpSelector);

    // Payloader is chosen by payload type and decoder configuration
    this.payloader = Codec.createAndSetup(this.payloadType, this.sampleDescription);

    // Construction fails when no payloader matches the payload type and sample description.
    if (this.payloader == null) throw new IOException("No appropriate RTP payload available");

    this.payloader.configure(this.sdpBuilder);

    // New track reset counters
    this.chunkSeq = 1;
    // Both counters start at 1: chunkSeq numbers each PacketStream and sampleSeq is stamped into
    // each frame's flags.
    this.sampleSeq = 1;
  }

  /**
   * Adds a reference box of type "hint" to the trackId track and lists hintTrackId in it; each
   * call adds a new box.
   */
  private final void writeHintBox() throws IOException {
    /* Hintreference track type */
    String HINTREF_TRACKTYPE = "hint";

    final TrackReferenceAtom tref = new TrackReferenceAtom();
    this.mediaTrackStbl.addChild(tref);
    final TrackReferenceTypeAtom newRef = new TrackReferenceTypeAtom(HINTREF_TRACKTYPE);
    tref.addReference(newRef);
    newRef.addTrackId(this.hintTrackId);
  }

  /**
   * Returns null unless this frame closed the previous group; in that case it returns that group's
   * stats.
   */
  public HintSample addSample(ChunkData frame) throws IOException {
    // For each chunkdata given, find out if a packet can be written, or if the sample is to be
    // packetized later on
    HintSample stats = null;
    // For stream type 1 the sample data is re-encoded before it is packetized and written
    if (this.isAudioMedia) {
      byte data[] = frame.getData();
      HintPayloadEncoder rtp = new HintPayloadEncoder(data, 0, frame.getTotalSize());
      byte packets[] = rtp.encode(this.hintTrackId, hintSink);
      // The replacement keeps the original timing, key-frame flag, flags and offset, so only the
      // payload changes.
      frame = new ChunkData(packets, packets.length, frame.sampleTime, frame.sampleDuration,
          frame.isKeyFrame(), frame.flags, frame.offset);
    }
    // Overwrites flags with the running sequence number, so the flags value copied above does not
    // survive.
    frame.flags = this.sampleSeq++;
    if (this.packetizer == null) {
      // Times are in seconds and are scaled to ticks; for example, 0.04 s at 90000 gives 3600.
      int sampleDuration = (int) Math.round(frame.sampleDuration * timescale);
      int sampleTimecode = (int) Math.round(frame.sampleTime * timescale);
      this.packetizer =
          new PacketStream(sampleDuration, sampleTimecode, chunkSeq++, isAudioTrack, rtpTimestamp);
    }
    // When addFrame refuses the frame, the full group is written, and a new PacketStream starts at
    // this frame's time with the next chunk number. The frame is then added to the new group and
    // the second addFrame result is not checked.
    if (!this.packetizer.addFrame(frame, maxPayloadSize, mtuSize, this.payloader)) {
      stats = writeChunk(this.packetizer);
      // Scale to timescale
      final int sampleDuration = (int) Math.round(frame.sampleDuration * timescale);
      final int sampleTimecode = (int) Math.round(frame.sampleTime * timescale);
      this.packetizer =
          new PacketStream(sampleDuration, sampleTimecode, chunkSeq++, isAudioTrack, rtpTimestamp);
      this.packetizer.addFrame(frame, maxPayloadSize, mtuSize, this.payloader);
    }

    lastTime = frame.sampleTime;
    // The first frame only records its time. From the second frame on, the gap between consecutive
    // sample times updates minDelta and maxDelta; for example, times 0, 0.04 and 0.08 set both to
    // 0.04.
    if (hasPrevTime) {
      this.hasJitter = true;
      double delta = this.lastTime - this.prevTime;
      if (delta < this.minDelta) {
        this.minDelta = delta;
      }
      if (delta > this.maxDelta) {
        this.maxDelta = delta;
      }
    } else {
      this.hasPrevTime = true;
    }
    this.prevTime = lastTime;

    return stats;
  }

  /**
   * Records one frame as a sample in the hintTrackId track. The frame's timing goes to the sink,
   * and the sample is added with its size, offset and key flag, a duration of 0 and the
   * composition offset below. Throws AtomException when the first sample description's data
   * reference is not self-contained.
   */
  private void writeHint(ChunkData sample) throws IOException {
    int sampleSize = sample.getTotalSize();
    boolean isKeyframe = sample.isKeyFrame();
    double end = sample.sampleDuration;
    double time = sample.sampleTime;
    long end1 = sample.offset;
    hintSink.updateSampleTiming(this.hintTrackId, time, end);
    final short drefIndex = hintChunkTable.sampleDescriptions.entryAt(0).getDataReferenceIndex();
    if (!this.hintSampleStorage.dataInfo.getDataReference().getEntry(drefIndex).isSelfContained())
      throw new AtomException();

    // Composition offset in ticks, from the difference of the two sample times scaled by
    // ticksPerSecond; the duration stays 0 until the next sample's timing sets it.
    final int duration = 0;
    final int sampleDescId = 0;
    // For example, sampleDuration 0.5 and sampleTime 0.2 at 1000 ticks per second give 300.
    final int compositionOffset = (int) Math.round((end - time) * ticksPerSecond);
    final boolean hasPriority = false;
    final LongValue sampleId = new LongValue(0L);
    final int group = 0;
    final boolean randomAccess = false;
    final int redundantStart = 0;

    this.hintChunkTable.addSample(
        sampleDescId,
        duration,
        sampleSize,
        compositionOffset,
        end1,
        hasPriority,
        sampleId,
        isKeyframe,
        (short) group,
        randomAccess,
        redundantStart);
  }

  /**
   * Expects addSample to have run at least once, because packetizer is only created there.
   */
  public HintSample flush() throws IOException {
    // Called when ending the files,
    HintSample stats = null;
    if (this.packetizer.getPacketCount() > 0) {
      stats = writeChunk(this.packetizer);
    }
    double offset = 0.0;
    // Applies only to stream types other than 1 and 3. When all gaps between frames were within
    // 0.001 s of each other, the end time is extended by the mean of the smallest and largest gap;
    // for example, a last time of 9.96 with gaps of 0.04 gives 10.0.
    if (!this.isFrameMedia && !this.isAudioMedia) {
      if (this.hasJitter) {
        if ((this.maxDelta - this.minDelta) < 0.001) {
          offset = (this.maxDelta + this.minDelta) / 2.0;
        }
      }
    }

    double trackEndTime = this.lastTime + offset;

    hintSink.closeTrack(this.trackId, trackEndTime);
    hintSink.closeTrack(this.hintTrackId, trackEndTime);

    // Once hintSink is cleared, later calls to writeSdpText and addPayloadInfo throw.
    this.hintSink = null;
    return stats;
  }

  /**
   * Read the most common attributes from the track.
   */
  private void readTrack(EntryExtension track, boolean isExtraStream, boolean multiplex) {
    // Classify Elementary Stream
    ElementaryStreamBox unit = track.streamHeader;
    // Takes the stream type, object type and decoder info from the track's elementary stream
    // header; codecConfig stays null when there is no decoder info.
    this.trackTimescale = unit.streamType;
    this.mediaType = unit.objectType;
    this.sampleDescription = unit.decoderSpecificInfo;
    if (this.sampleDescription != null) this.codecConfig = sampleDescription.getData();

    // isExtraStream and multiplex select variants of the payload type as defined in
    // RtpPayloadTypes.lookupPayloadType.
    this.payloadType = RtpPayloadTypes.lookupPayloadType(trackTimescale, mediaType, isExtraStream, multiplex);

    // For supported types, the table's code and clock rate replace the constructor values; for
    // example, type 5 gives 34 and 90000.
    if (RtpPayloadTypes.isSupported(this.payloadType)) {
      this.maxPayloadSize = RtpPayloadTypes.getMp4Code(this.payloadType);
      this.timescale = RtpPayloadTypes.getClockRate(this.payloadType);
    }

    // Object type 0x20 always ends with a timescale of at least 90000.
    if ((this.mediaType == 0x20) && (this.timescale < 90000))
    this.timescale = 90000;
  }

  public boolean isPayloadSupported() {
    return RtpPayloadTypes.isSupported(this.payloadType);
  }

  /**
   * Sets the same limit on the headers of both tracks.
   */
  public void setMaxPacketSize(short length) {
    this.hintSampleTable.maxPacketSize = length;
    this.sampleTable.maxPacketSize = length;
  }

  /**
   * Creates the user data box and its info box on first use, then appends a record holding the
   * referenced media track id; repeated calls add more records to the same info box.
   */
  private void addPayloadInfo(int referenceMediaTrackId) throws AtomException {
    if (this.hintSink == null) throw new AtomException();

    if (this.userData == null) {
      this.userData = new UserDataBox();
      this.mediaTrackStbl.addChild(this.userData);
    }

    HintInfoBox hintStats = this.userData.infoBox;
    if (hintStats == null) {
      hintStats = new HintInfoBox();
      this.userData.setInfo(hintStats);
    }

    IntPairRecord rtpRef = new IntPairRecord(referenceMediaTrackId);
    hintStats.addChild(rtpRef);
  }

  /**
   * Returns null for an empty group. Otherwise it advances rtpTimestamp by the packet count and
   * converts the start and the frame count to seconds. It writes the packets through sampleWriter,
   * adds one sample for the whole group to the trackId track, then calls writeHint for each frame
   * in the group.
   */
  private HintSample writeChunk(PacketStream pack) throws IOException {
    int packets = pack.getPacketCount();
    if (packets == 0) return null;

    rtpTimestamp += packets;
    double time = pack.start * msPerTick;
    double end = pack.getFrameCount() * msPerTick;
    hintSink.updateSampleTiming(this.trackId, end, time);

    final short drefIndex = chunkTable.sampleDescriptions.entryAt(0).getDataReferenceIndex();
    if (!this.sampleStorage.dataInfo.getDataReference().getEntry(drefIndex).isSelfContained())
      throw new AtomException();

    // The value returned by writePackets becomes the offset in both the returned stats and the
    // sample table.
    long end1 = this.sampleWriter.writePackets(pack);
    final int sampleSize = pack.getSize();
    final LongValue sampleId = this.sampleWriter.sampleInfo;
    final boolean isKeyframe = pack.hasKeyFrame();
    HintSample ret = new HintSample(time, end, sampleSize, end1, sampleId, isKeyframe);

    this.chunkTable.addSample(
        0,
        0,
        sampleSize,
        0,
        end1,
        true,
        sampleId,
        isKeyframe,
        (short) 0,
        false,
        0);

    ChunkData[] samples = pack.getFrames();
    for (int i = 0; i < samples.length; i++) {
      this.writeHint(samples[i]);
    }
    return ret;
  }

  /**
   * Stores the SDP builder's text as metadata in the user data box, creating that box if needed;
   * it must run before flush.
   */
  public void writeSdpText() throws AtomException {
    if (this.hintSink == null) throw new AtomException();

    if (this.userData == null) {
      this.userData = new UserDataBox();
      this.mediaTrackStbl.addChild(this.userData);
    }

    MetaContent xml = new MetaContent(this.sdpBuilder.toString());
    MetaBox sdpText = new MetaBox(xml);
    this.userData.setMeta(sdpText);
  }

  private void configureSdp(String sdpSelector) {
    // Supported types use only the payload type, track id and codec config; other types also pass
    // maxPayloadSize and timescale.
    if (RtpPayloadTypes.isSupported(this.payloadType))
      this.sdpBuilder = new BoxHeader(this.payloadType, this.trackId, this.codecConfig);
    else
      this.sdpBuilder =
          new BoxHeader(this.payloadType, this.trackId, this.codecConfig, maxPayloadSize, timescale);

    this.sdpBuilder.hintTrackId = this.hintTrackId;
    if (this.sampleDescription instanceof Mpeg4Descriptor) {
      Mpeg4Descriptor unit = (Mpeg4Descriptor) this.sampleDescription;
      this.sdpBuilder.channels = unit.getChannels();
    }
    // A non-null selector is applied last, after the channel count.
    if (sdpSelector != null) {
      this.sdpBuilder.setConfig(sdpSelector);
    }
  }
}
