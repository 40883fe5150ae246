/*
 * Reads, queries and edits an MP4/3GP/MOV box tree held in one MovieContainer. Opening a path
 * parses the boxes, as a nested tree in compat mode or flat otherwise, and then turns the movie's
 * user data into a BoxList whose bytes become the header bytes. Nearly every accessor walks
 * movie.tracks.trackAt(id) down to the media header, handler, edit list or sample table, so a
 * track id that trackAt rejects fails the same way everywhere. Per-track read state lives in four
 * places: sample cursors, registered writers, and two track-iteration cursors, and reset() clears
 * them. Building a file runs addMovieHeader first, because it replaces the whole track list, then
 * addTrack, then entries and samples, and duration changes flow up through adjustTrackDuration or
 * updateTrackDuration.
 */
package unnamed;

import java.awt.Dimension;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Hashtable;

/**
 * Wraps the movie box tree with track-level reads and writes, and keeps the small amount of cursor
 * and writer state that sequential readers need.
 */
public class Mp4Reader {
  /**
   * The parsed or newly built box tree. Every query and edit goes through it, and readBoxes and
   * addMovieHeader reset it.
   */
  private final MovieContainer movie;

  /**
   * Base for resolving relative external data references in readSampleData and resolveDataPath. It
   * is null only when a caller passes null.
   */
  public final String filePath;

  /**
   * Chooses tree parsing over flat parsing in readBoxes. In getVideoSequence it also decides
   * whether the first DIVX-family sample comes through a WriteResult or directly from
   * readSampleData.
   */
  public final boolean compatMode;

  /**
   * Set only by the three-argument constructor. The path constructors always pass false.
   */
  public final boolean fragmented;

  /**
   * Recomputed by readHeaderBytes. It is true only when the user-data BoxList has an operand whose
   * stream type is 3.
   */
  public boolean hasHintTrack;

  /**
   * The stream last given to readFromStream. close() closes it at most once, guarded by closed.
   */
  private DataInputStream stream;

  private boolean closed;

  /**
   * Serialized user-data BoxList, or null when there is none. getHeaderBytes retries the build
   * while this is null.
   */
  private byte[] headerBytes;

  /**
   * Maps an Integer track id to the Integer index that readNextSample will read next. A missing
   * key means index 0.
   */
  private Hashtable chunkCounts = new Hashtable();

  /**
   * Maps a track id to one registered writer object. A later set call for the same id replaces the
   * earlier one. applySampleInfo casts the stored value to FrameSource, so every registered object
   * must be one.
   */
  private Hashtable boxCache = new Hashtable();

  /**
   * Track id last returned by nextSampleWriter, with 0 meaning start from the first track.
   * hintCursor plays the same role for nextMetaWriter.
   */
  private int videoCursor = 0;
  private int hintCursor = 0;

  /**
   * Opens and parses the file in compat (tree) mode.
   */
  public Mp4Reader(String filePath) throws IOException {
    this(filePath, true);
  }

  /**
   * The chained constructor only sets fields, so parsing happens here, always with fragmented
   * false.
   */
  public Mp4Reader(String filePath, boolean compat) throws IOException {
    this(filePath, compat, false);
    // The input stream is closed once parsing finishes. Sample data is later read through
    // movie.loadMemoryData or by opening external files.
    FileInputStream is = new FileInputStream(filePath);
    readFromStream(new DataInputStream(is));
    is.close();
  }

  /**
   * Creates an empty movie without reading anything. Use it to build a new file through
   * addMovieHeader and addTrack.
   */
  public Mp4Reader(String filePath, boolean compat, boolean fragmented)
      throws IOException {
    this.filePath = filePath;
    this.compatMode = compat;
    this.fragmented = fragmented;
    movie = new MovieContainer();
  }

  /**
   * Registers the object that applySampleInfo will consult for this track id.
   */
  public void setTrackWriter(TrackInputStream writer, int trackId) {
    boxCache.put(new Integer(trackId), writer);
  }

  public void setSampleWriter(WriteResult writer, int trackId) {
    boxCache.put(new Integer(trackId), writer);
  }

  public void setMetaWriter(MetaTrack track, int trackId) {
    boxCache.put(new Integer(trackId), track);
  }

  public void close() throws IOException {
    if (!closed) {
      closed = true;
      if (stream != null) {
        stream.close();
      }
    }
  }

  public void readFile(RandomAccessFile file) throws IOException, AtomException {
    movie.readFile(file);
  }

  public void removeWriter(int trackId) {
    boxCache.remove(new Integer(trackId));
  }

  /**
   * Copies the ASCII bytes into an array one byte longer. Java zero-fills the spare last slot, so
   * "abc" gives four bytes ending in 0. Null or empty input returns null, not a lone terminator.
   */
  public static byte[] toNullTerminated(String string) {
    if (string != null && string.length() != 0) {
      byte[] bytes = Ascii.encode(string);
      byte[] result = new byte[bytes.length + 1];
      System.arraycopy(bytes, 0, result, 0, result.length - 1);
      return result;
    }

    return null;
  }

  /**
   * Overlays values from the registered writer onto a freshly parsed box. Only non-null settings,
   * a non-zero timestamp and a non-zero sample number are copied, so a real zero never overrides.
   * With no writer registered the box is left untouched.
   */
  private void applySampleInfo(int trackId, EntryExtension box)
      throws AtomException {
    FrameSource writer = (FrameSource) boxCache.get(new Integer(trackId));
    if (writer == null) {
      return;
    }

    TrackSettings sampleSettings = writer.getFrame();
    if (sampleSettings != null) {
      box.settings = sampleSettings;
    }

    long timestamp = writer.getTimestamp();
    if (timestamp != 0) {
      box.timestamp = timestamp;
    }

    int sampleNumber = writer.getSampleNumber();
    if (sampleNumber != 0) {
      box.sampleNumber = sampleNumber;
    }
  }

  /**
   * Returns the n-th track, counting from 1, whose media class fits the type, or the track whose
   * id equals n when type is "id". Matching needs (mask & priority) == priority. With "video"
   * (mask 2), an image track (priority 4) fails, because 2 & 4 = 0. Tracks of priority 128 never
   * match any mask. An unknown type returns -1. No match, or an IOException during the scan,
   * returns -2.
   */
  public int findTrackByType(String type, int n) {
    // media type bits: 1 audio, 2 video, 4 image
    int mask = 0;
    boolean single = false;
    int error = -2;

    if (type.equalsIgnoreCase("any") || type.equalsIgnoreCase("media")) {
      mask = 7;
    } else if (type.equalsIgnoreCase("id")) {
      single = true;
      mask = 7;
    } else if (type.equalsIgnoreCase("video")) {
      mask = 2;
    } else if (type.equalsIgnoreCase("audio")) {
      mask = 1;
    } else if (type.equalsIgnoreCase("img") || type.equalsIgnoreCase("image")) {
      mask = 4;
    } else {
      error = -1;
    }

    if (mask != 0) {
      try {
        int found = 0;
        int id = getNextTrackId(0);
        // getNextTrackId(0) yields the first track and returns 0 after the last, which ends the
        // loop.
        while (id > 0) {
          if (single) {
            if (id == n) {
              return id;
            }
          } else {
            int priority = getTrackPriority(id);
            if ((mask & priority) == priority) {
              ++found;
              if (found == n) {
                return id;
              }
            }
          }

          id = getNextTrackId(id);
        }
      } catch (IOException e) {
      }

      return error;
    }

    return error;
  }

  /**
   * Gives the type of sample description 0 of the track. The parameter is used as a track id.
   */
  public String getSampleType(int dataRefIndex) throws AtomException {
    return movie.tracks.trackAt(dataRefIndex).media.info.table.sampleDescriptions
        .entryAt(0).getType();
  }

  /**
   * Prefers the decoder-specific info from the parsed first sample description. Without one, it
   * builds a VisualObjectSequence from the sample type. The h263 types get a default sequence. The
   * DIVX family parses the first sample's bitstream. Every other type returns null, as does an
   * IOException raised before assignment.
   */
  public RawDataBox getVideoSequence(int trackId) {
    RawDataBox seq = null;

    try {
      EntryExtension box = readSample(trackId);
      if (box != null) {
        seq = box.streamHeader.decoderSpecificInfo;
      } else {
        VisualObjectSequence vso = null;

        String type = getSampleType(trackId);
        if ("s263".equals(type) || "h263".equals(type)) {
          vso = new VisualObjectSequence(1, new VisualObject(
              new ElementaryStream()));
        } else if ("DIVX".equals(type) || "HV60".equals(type)
            || "DX50".equals(type)) {

          byte[] data;
          if (compatMode) {
            WriteResult writer = new WriteResult(this, trackId);
            data = writer.nextChunk().getData();
            writer.finish();
          } else {
            data = readSampleData(trackId, 0);
          }

          BitStream reader = new BitStream(data);
          int startcode = reader.readInt();
          // Peeking the 32-bit start code consumed it, so the reader steps back 32 bits and the
          // parsers see the code again.
          reader.skip(-32);

          // Start code 432 parses a full sequence header. Codes 256 to 287 wrap a single
          // ElementaryStream. Codes 288 to 303 wrap one through StreamReaderWrapper. Any other
          // value leaves vso null.
          if (startcode == 432) {
            vso = new VisualObjectSequence();
            vso.parseHeader(reader);
          } else if (startcode >= 256 && startcode <= 287) {

            // When the peeked code is in range but is not 257, the reader is moved with
            // findStartCode(257) and stepped back 32 bits before the stream is built.
            if (startcode != 257) {
              reader.findStartCode(257);
              reader.skip(-32);
            }

            vso = new VisualObjectSequence(1, new VisualObject(
                new ElementaryStream(reader)));
          } else if (startcode >= 288 && startcode <= 303) {
            vso = new VisualObjectSequence(1, new VisualObject(
                new ElementaryStream(new StreamReaderWrapper(reader))));
          }
        }

        seq = vso;
      }
    } catch (IOException e) {
    }

    return seq;
  }

  /**
   * Uses the descriptor's average bitrate when available. h263 types are fixed at 81920. Other
   * tracks are estimated from sample sizes, and any IOException yields 0.
   */
  public int getBitrate(int trackId) {
    int bitrate = 0;

    try {
      EntryExtension box = readSample(trackId);
      if (box != null) {
        bitrate = (int) box.streamHeader.avgBitrate;
      } else {
        String type = getSampleType(trackId);
        if ("s263".equals(type) || "h263".equals(type)) {
          bitrate = 10 * 8192;
        } else {
          // Despite the name, this returns the total sample count from the sample size table.
          int sampleCount = getSampleCountPerChunk(trackId);
          int[] maxSizes = new int[4];
          int size = getChunkSize(trackId, 0);
          for (int i = 0; i < maxSizes.length; ++i) {
            maxSizes[i] = size;
          }

          // Each size replaces the first slot it exceeds, keeping a rough top four. For sizes 100,
          // 300, 200: starting at [100,100,100,100], 300 gives [300,100,100,100] and 200 gives
          // [300,200,100,100], a total of 700.
          for (int i = 1; i < sampleCount; ++i) {
            size = getChunkSize(trackId, i);
            for (int j = 0; j < maxSizes.length; ++j) {
              if (size > maxSizes[j]) {
                maxSizes[j] = size;
                break;
              }
            }
          }

          long total = 0;
          for (int i = 0; i < maxSizes.length; ++i) {
            total += maxSizes[i];
          }

          // A single sample yields its own size, 4*size/4. Otherwise small totals are scaled up by
          // tier: 700 is below 4000 and becomes 11200. Totals of 32000 or more are returned
          // unchanged.
          if (sampleCount == 1) {
            total /= maxSizes.length;
          } else {
            if (total < 4000) {
              total *= 16;
            } else if (total < 8000) {
              total *= 8;
            } else if (total < 16000) {
              total *= 4;
            } else if (total < 32000) {
              total *= 2;
            }
          }

          return (int) total;
        }
      }
    } catch (IOException e) {
    }

    return bitrate;
  }

  /**
   * Seconds are movie-header duration over timescale, done in double arithmetic, so 90000 over 600
   * gives 150.0. A zero timescale gives Infinity or NaN rather than an exception.
   */
  public double getDuration() {
    return (double) movie.tracks.header.duration / movie.tracks.header.timescale;
  }

  /**
   * Counts edit-list entries, returning 0 when the track has no edit list.
   */
  public int getSampleCount(int trackId) throws AtomException {
    EditListBox e = movie.tracks.trackAt(trackId).editList;
    return e == null ? 0 : e.editListEntries.count;
  }

  /**
   * Needs an edit list on the track (see hasSampleTableEntry). The two accessors below have the
   * same need.
   */
  public short getSampleValue(int trackId, int index) throws AtomException {
    return movie.tracks.trackAt(trackId).editList.editListEntries.getValue(index);
  }

  public long getSampleOffset(int trackId, int n) throws AtomException {
    return movie.tracks.trackAt(trackId).editList.editListEntries.getOffset(n);
  }

  public long getSampleTime(int trackId, int n) throws AtomException {
    return movie.tracks.trackAt(trackId).editList.editListEntries.getTime(n);
  }

  /**
   * Parses the config data of sample description 0 as an EntryExtension. It returns null when
   * there is no config data, which makes callers fall back to the fourcc rules. Parse failures are
   * rethrown as AtomException.
   */
  public EntryExtension readSample(int trackId) throws AtomException,
      IOException {
    try {
      byte[] bytes = getSampleEntryData(trackId, 0);
      if (bytes == null) {
        return null;
      }

      return new EntryExtension(trackId, bytes, bytes.length);
    } catch (ParseException e) {
      throw new AtomException(e.toString());
    }
  }

  /**
   * The bound is the number of sample descriptions, not samples. An index outside [0, count)
   * returns null instead of throwing.
   */
  public byte[] readSampleBytes(int trackId, int sampleNumber)
      throws AtomException {
    int count = getSampleCountInTable(trackId);
    if (sampleNumber >= 0 && sampleNumber < count) {
      return getSampleEntryData(trackId, sampleNumber);
    }

    return null;
  }

  /**
   * Works like readSample but with a bounds check, and merges values from any registered writer.
   * readBoxList uses it to replace placeholders.
   */
  public EntryExtension readSampleUpdate(int dataRefIndex) throws AtomException,
      IOException {
    try {
      byte[] bytes = readSampleBytes(dataRefIndex, 0);
      if (bytes == null) {
        return null;
      }

      EntryExtension box = new EntryExtension(dataRefIndex, bytes, bytes.length);
      applySampleInfo(dataRefIndex, box);
      return box;
    } catch (ParseException e) {
      throw new AtomException(e.toString());
    }
  }

  public int getTrackType(int trackId) throws AtomException {
    return movie.tracks.trackAt(trackId).media.handler.componentType;
  }

  /**
   * URL entries yield their data bytes and URN entries their location. Any other entry kind
   * throws.
   */
  public byte[] readDataRef(DataEntryBox ref) throws AtomException {
    if (ref instanceof DataEntryUrlAtom) {
      return ((DataEntryUrlAtom) ref).getData();
    }

    if (ref instanceof DataEntryUrnAtom) {
      return ((DataEntryUrnAtom) ref).getLocation();
    }

    throw new AtomException();
  }

  public MetaBox getMetaBox() {
    return movie.meta;
  }

  public MetaBox getTrackMeta(int trackId) throws AtomException {
    return movie.getTrackMeta(trackId);
  }

  public long getMediaDuration(int trackId) throws AtomException {
    return movie.tracks.trackAt(trackId).media.header.duration;
  }

  public int getMediaTimescale(int trackId) throws AtomException {
    return movie.tracks.trackAt(trackId).media.header.timescale;
  }

  public TrackList getTrackList() {
    return movie.tracks;
  }

  public long getMovieDuration() {
    return movie.tracks.header.duration;
  }

  public int getMovieTimescale() {
    return movie.tracks.header.timescale;
  }

  /**
   * Drops the last '#' and everything after it, so "clip.mp4#video" becomes "clip.mp4". A '#' at
   * index 0 is kept. Names that fail isMp4Path throw.
   */
  public static String stripTrackSuffix(String fileName)
      throws IllegalArgumentException {
    if (!isMp4Path(fileName)) {
      throw new IllegalArgumentException();
    }

    int pos = fileName.lastIndexOf("#");
    if (pos > 0) {
      return fileName.substring(0, pos);
    } else {
      return fileName;
    }
  }

  /**
   * Post-increments the per-track cursor and stores it before reading. The first call reads index
   * 0 and stores 1. The cursor keeps advancing even after reads start returning null past the end.
   */
  public byte[] readNextSample(int trackId) throws AtomException {
    Integer boxed = (Integer) chunkCounts.get(new Integer(trackId));
    int n = boxed == null ? 0 : boxed.intValue();

    chunkCounts.put(new Integer(trackId), new Integer(n + 1));
    return readSampleBytes(trackId, n);
  }

  public EntryExtension readNextSampleBox(int trackId) throws AtomException,
      IOException {
    try {
      byte[] bytes = readNextSample(trackId);
      if (bytes == null) {
        return null;
      }

      EntryExtension box = new EntryExtension(trackId, bytes, bytes.length);
      applySampleInfo(trackId, box);
      return box;
    } catch (ParseException e) {
      throw new AtomException(e.toString());
    }
  }

  public int getNextTrackId(int trackId) throws AtomException {
    return movie.tracks.next(trackId);
  }

  /**
   * Counts the tracks that isHintTrack accepts. countNonVideoTracks counts the rest, so the two
   * always add up to countTracks.
   */
  public int countVideoTracks() throws AtomException {
    int count = 0;
    int id = 0;
    while ((id = getNextTrackId(id)) != 0) {
      if (isHintTrack(id)) {
        ++count;
      }
    }

    return count;
  }

  public int countNonVideoTracks() throws AtomException {
    int count = 0;
    int id = 0;
    while ((id = getNextTrackId(id)) != 0) {
      if (!isHintTrack(id)) {
        ++count;
      }
    }

    return count;
  }

  public int countTracks() throws AtomException {
    int count = 0;
    int id = 0;
    while ((id = getNextTrackId(id)) != 0) {
      ++count;
    }

    return count;
  }

  public byte[] getUserDataBytes() {
    UserData data = movie.tracks.userData;
    if (data == null) {
      return null;
    }

    return data.getData();
  }

  /**
   * Uses the descriptor's object type when available. Otherwise it maps the fourcc: jpeg gives
   * 108, "png " (with its trailing space) gives 109, the visual types give 32, mp4a gives 64 and
   * .mp3 gives 107. Anything else, or an IOException, gives 0.
   */
  public int getSampleTypeCode(int trackId) {
    int code = 0;

    try {
      EntryExtension box = readSample(trackId);
      if (box != null) {
        code = box.getObjectType();
      } else {
        String type = getSampleType(trackId);
        if ("jpeg".equals(type)) {
          code = 108;
        } else if ("png ".equals(type)) {
          code = 109;
        } else if ("mp4v".equals(type) || "DIVX".equals(type)
            || "HV60".equals(type) || "DX50".equals(type) || "s263".equals(type)
            || "h263".equals(type)) {
          code = 32;
        } else if ("mp4a".equals(type)) {
          code = 64;
        } else if (".mp3".equals(type)) {
          code = 107;
        }
      }
    } catch (IOException e) {
    }

    return code;
  }

  /**
   * Reads sample n's delta from the composition offset table, and throws when the table is absent.
   */
  public int getSampleDelta(int dataRefIndex, int n) throws AtomException {
    SampleTable table = movie.tracks.trackAt(dataRefIndex).media.info.table;

    if (!table.hasCompositionOffsets()) {
      throw new AtomException();
    }

    return table.compositionOffsets.getDelta(n);
  }

  public int getSampleCountPerChunk(int dataRefIndex) throws AtomException {
    return movie.tracks.trackAt(dataRefIndex).media.info.table.sampleSizes.sampleCount;
  }

  /**
   * Resolves sample n's description, then its data reference entry, then reads size bytes at
   * getChunkOffset(n). Self-contained references read from the movie's memory, passing the sync
   * flag. External references read from a file.
   */
  public byte[] readSampleData(int dataRefIndex, int n) throws AtomException,
      IOException {
    Track track = movie.tracks.trackAt(dataRefIndex);
    SampleTable table = track.media.info.table;
    int descriptionIndex = table.getSampleDescriptionIndex(n);
    short dataIndex = table.sampleDescriptions.entryAt(descriptionIndex)
        .getDataReferenceIndex();
    DataEntryBox ref = track.media.info.dataInfo.getDataReference().getEntry(dataIndex);
    long offset = table.getChunkOffset(n);
    int size = table.sampleSizes.getSampleSize(n);

    byte[] result;
    if (ref.isSelfContained()) {
      boolean preview = table.isSync(n);
      result = movie.loadMemoryData(preview, offset, size);
    } else {
      // Converts the reference bytes with the platform default charset.
      String path = new String(readDataRef(ref));
      // A relative reference is joined to this file's directory. With filePath "/media/a.mp4" and
      // reference "b.dat", the path becomes "/media/b.dat". Without a filePath, File resolves the
      // relative path against the working directory.
      if (!new File(path).isAbsolute() && hasFilePath()) {
        File f = new File(filePath);
        String s = f.getAbsolutePath();
        // Removing the file name from the absolute path keeps the trailing separator, so
        // "/media/a.mp4" becomes "/media/".
        String ds = s.substring(0, s.length() - f.getName().length());
        path = new StringBuffer(String.valueOf(ds)).append(path).toString();
      }

      // Opens the external file on every call. readFully throws EOFException when fewer than size
      // bytes remain past offset.
      RandomAccessFile file = new RandomAccessFile(path, "r");
      file.seek(offset);
      result = new byte[size];
      file.readFully(result);
      file.close();
    }

    return result;
  }

  public int getTimeToSample(int dataRefIndex, int n) throws AtomException {
    return movie.tracks.trackAt(dataRefIndex).media.info.table.timeToSample
        .getDelta(n);
  }

  /**
   * Returns 0 when the table has no degradation priority box.
   */
  public short getDegradationPriority(int trackId, int index)
      throws AtomException {
    SampleTable table = movie.tracks.trackAt(trackId).media.info.table;
    if (!table.hasDegradationPriority()) {
      return 0;
    }

    return table.degradationPriority.getPriority(index);
  }

  /**
   * Counts sample descriptions, which is the bound readSampleBytes uses.
   */
  public int getSampleCountInTable(int trackId) throws AtomException {
    return movie.tracks.trackAt(trackId).media.info.table.sampleDescriptions
        .count();
  }

  public SampleEntry getSampleEntry(int trackId, int n) throws AtomException {
    return movie.tracks.trackAt(trackId).media.info.table.sampleDescriptions
        .entryAt(n);
  }

  public byte[] getSampleEntryData(int trackId, int n) throws AtomException {
    return movie.tracks.trackAt(trackId).media.info.table.sampleDescriptions
        .entryAt(n).getConfigData();
  }

  /**
   * Uses the same resolution rules as readSampleData. A self-contained reference returns filePath
   * itself, which may be null.
   */
  public String resolveDataPath(DataEntryBox ref) throws AtomException {
    if (ref.isSelfContained()) {
      return filePath;
    }

    String s = new String(readDataRef(ref));
    if (new File(s).isAbsolute()) {
      return s;
    }

    File file = new File(filePath);
    String folder = file.getAbsolutePath();
    String basePath = folder.substring(0, folder.length() - file.getName().length());
    return new StringBuffer(String.valueOf(basePath)).append(s).toString();
  }

  /**
   * With no sync-sample table, every sample counts as sync, so this returns true.
   */
  public boolean isSampleSync(int trackId, int n) throws AtomException {
    SampleTable table = movie.tracks.trackAt(trackId).media.info.table;
    if (!table.hasSyncSamples()) {
      return true;
    }

    return table.syncSamples.isSync(n);
  }

  public int getChunkSize(int trackId, int index) throws AtomException {
    return movie.tracks.trackAt(trackId).media.info.table.sampleSizes
        .getSampleSize(index);
  }

  /**
   * Adds 24107 days, which is 66 years of 365 days plus 17 leap days, or 2,082,844,800 seconds, to
   * Unix seconds. The product still fits in an int before it is widened by the long addition.
   * addTrack stamps track headers with the result.
   */
  public static final long getMacTime() {
    return System.currentTimeMillis() / 1000 + (365 * 66 + 17) * 86400;
  }

  /**
   * Uses the descriptor's stream type when available. Otherwise visual fourccs give 4, mp4a and
   * .mp3 give 5, and anything else, or an IOException, gives 0. getTrackPriority treats 4 as
   * visual and 5 as audio.
   */
  public int getSampleGroupType(int trackId) {
    int code = 0;

    try {
      EntryExtension box = readSample(trackId);
      if (box != null) {
        code = box.getStreamType();
      } else {
        String type = getSampleType(trackId);
        if ("jpeg".equals(type) || "png ".equals(type) || "mp4v".equals(type)
            || "DIVX".equals(type) || "HV60".equals(type)
            || "DX50".equals(type) || "s263".equals(type)
            || "h263".equals(type)) {
          code = 4;
        } else if ("mp4a".equals(type) || ".mp3".equals(type)) {
          code = 5;
        }
      }
    } catch (IOException e) {
    }

    return code;
  }

  public Track getTrack(int dataRefIndex) throws AtomException {
    return movie.tracks.trackAt(dataRefIndex);
  }

  public int getTrackCount() {
    return movie.tracks.trackCount();
  }

  public TrackHeaderBox getTrackHeader(int dataRefIndex) throws AtomException {
    return movie.tracks.trackAt(dataRefIndex).header;
  }

  public long getTrackHeaderDuration(int dataRefIndex) throws AtomException {
    return movie.tracks.trackAt(dataRefIndex).header.duration;
  }

  public int getTrackHeaderFlags(int dataRefIndex) throws AtomException {
    TrackHeaderBox header = movie.tracks.trackAt(dataRefIndex).header;
    return header.flags;
  }

  /**
   * n counts from 1 and is made 0-based first. The first reference type named "mpod" is located,
   * and its n-th track id is returned. The result is 0 when the track has no references or none of
   * type mpod.
   */
  public int getMpodReference(int dataRefIndex, int n) throws AtomException,
      IOException {
    --n;

    if (!hasTrackReferences(dataRefIndex)) {
      return 0;
    }

    boolean found = false;
    int type = 0;
    int count = getTrackReferenceCount(dataRefIndex);
    for (int i = 0; !found && i < count; ++i) {
      if (getTrackReferenceType(dataRefIndex, i).equals("mpod")) {
        found = true;
        type = i;
      }
    }

    if (!found) {
      return 0;
    }

    return getTrackReferenceValue(dataRefIndex, type, n);
  }

  /**
   * Parses the text after the last '#', lowercased. "a.mp4#3" gives the third media track.
   * "a.mp4#video" gives the first video track. "a.mp4#audio(2)" gives the second audio track, and
   * "a.mp4#id(5)" gives track id 5. "a.mp4#(2)" keeps type media with n set to 2. With no '#', the
   * first media track is used.
   */
  public int findTrackByName(String trackName) throws IllegalArgumentException,
      AtomException {
    if (!isMp4Path(trackName)) {
      throw new IllegalArgumentException();
    }

    String type = "media";
    int n = 1;

    int pos = trackName.lastIndexOf('#');
    if (pos >= 0) {
      String suffix = trackName.substring(pos + 1).trim().toLowerCase();
      if (suffix.length() > 0) {
        try {
          n = Integer.parseInt(suffix);
        } catch (Exception e) {
          String s = suffix;
          int i = suffix.indexOf('(');
          if (i >= 0) {
            s = suffix.substring(0, i);
            int idx = suffix.indexOf(')', i);
            if (idx == -1) {
              throw new IllegalArgumentException();
            }

            // Text after the closing parenthesis, as in "video(2)x", is rejected, like a missing
            // ')' or a non-numeric count.
            if (idx < suffix.length() - 1) {
              throw new IllegalArgumentException();
            }

            String number = suffix.substring(i + 1, idx);
            try {
              n = Integer.parseInt(number);
            } catch (Exception e2) {
              throw new IllegalArgumentException();
            }
          }

          if (s.length() > 0) {
            type = s;
          }
        }
      }
    }

    int track = findTrackByType(type, n);
    // Both -1 (unknown type) and -2 (no match) are turned into IllegalArgumentException here.
    if (track <= 0) {
      throw new IllegalArgumentException();
    }

    return track;
  }

  /**
   * Throws when the track has no references or fewer than typeIndex types. Otherwise it returns
   * the result of addTrackId(targetIndex) on that type.
   */
  public int getTrackReferenceTarget(int trackId, int typeIndex, int targetIndex)
      throws AtomException {
    TrackReferenceAtom ref = movie.tracks.trackAt(trackId).references;
    if (ref == null) {
      throw new AtomException("Track Reference does not exist");
    }

    if (ref.count() < typeIndex) {
      throw new AtomException("Track Reference Type does not exist");
    }

    return ref.getReference(typeIndex).addTrackId(targetIndex);
  }

  /**
   * Requires an existing reference box. Check hasTrackReferences first, since the next two
   * accessors also dereference it directly.
   */
  public int getTrackReferenceValue(int trackId, int referenceTypeId, int index)
      throws AtomException {
    return movie.tracks.trackAt(trackId).references.getReference(referenceTypeId)
        .getTrackId(index);
  }

  public int getTrackReferenceCount(int dataRefIndex) throws AtomException {
    return movie.tracks.trackAt(dataRefIndex).references.count();
  }

  public String getTrackReferenceType(int trackId, int index)
      throws AtomException {
    return movie.tracks.trackAt(trackId).references.getReference(index).getType();
  }

  private int getTrackPriority(int id) throws IOException, AtomException {
    // 1 audio, 2 video, 4 image, 128 anything else
    int mediaType = 128;
    int sampleGroupType = getSampleGroupType(id);
    switch (sampleGroupType) {
      case 4:
        mediaType = 2;

        switch (getSampleTypeCode(id)) {
          case 108:
          case 109:
          case 192:
            mediaType = 4;
            break;
          default:
            break;
        }
        break;
      case 5:
        mediaType = 1;
        break;
    }

    return mediaType;
  }

  /**
   * Non-visual entries leave the size at (0, 0). Each of the three visual entry classes supplies
   * its own width and height fields.
   */
  public Dimension getVideoDimension(int trackId) throws AtomException {
    Dimension size = new Dimension(0, 0);

    SampleEntry box = getSampleEntry(trackId, 0);
    if (box instanceof VisualSampleEntry) {
      VisualSampleEntry visualEntry = (VisualSampleEntry) box;
      size.setSize(visualEntry.width, visualEntry.height);
    } else if (box instanceof S263SampleEntry) {
      S263SampleEntry visualEntry = (S263SampleEntry) box;
      size.setSize(visualEntry.width, visualEntry.height);
    } else if (box instanceof H263SampleEntry) {
      H263SampleEntry visualEntry = (H263SampleEntry) box;
      size.setSize(visualEntry.width, visualEntry.height);
    }

    return size;
  }

  /**
   * Reports whether the table has composition offsets, which is also what getSampleDelta requires.
   */
  public boolean hasChunkOffsets(int extraId) throws AtomException {
    return movie.tracks.trackAt(extraId).media.info.table.hasCompositionOffsets();
  }

  /**
   * Reports whether the table has a degradation priority box.
   */
  public boolean hasSampleSizes(int trackId) throws AtomException {
    return movie.tracks.trackAt(trackId).media.info.table.hasDegradationPriority();
  }

  /**
   * Reports whether the track has an edit list, which the edit-list accessors and
   * appendSampleChunk require.
   */
  public boolean hasSampleTableEntry(int trackId) throws AtomException {
    return movie.tracks.trackAt(trackId).editList != null;
  }

  /**
   * Reports whether the table has a sync-sample box. Without one, isSampleSync answers true.
   */
  public boolean hasShadowSync(int trackId) throws AtomException {
    return movie.tracks.trackAt(trackId).media.info.table.hasSyncSamples();
  }

  public boolean hasTrackReferences(int trackId) throws AtomException {
    return movie.tracks.trackAt(trackId).references != null;
  }

  /**
   * Adds offset to the track duration. The local named movie is the MovieHeader, shadowing the
   * field. With movie duration 1000 and tracks A=1000 and B=800, an offset of -300 on A gives
   * A=700. Because A defined the movie length, the maximum over all tracks is recomputed, giving
   * 800. A growing track simply raises the movie duration.
   */
  public void adjustTrackDuration(int trackId, long offset)
      throws AtomException {
    if (offset == 0) {
      return;
    }

    TrackList list = movie.tracks;
    MovieHeader movie = list.header;
    Track track = list.trackAt(trackId);

    long movieDuration = movie.duration;
    long trackDuration = track.header.duration;
    track.header.duration = trackDuration + offset;

    if (trackDuration + offset > movieDuration) {
      movie.duration = trackDuration + offset;
    } else if (offset < 0 && trackDuration == movieDuration) {
      int id = list.next(0);
      long duration = 0;
      while (id != 0) {
        long trackDuration2 = list.trackAt(id).header.duration;
        if (duration < trackDuration2) {
          duration = trackDuration2;
        }

        id = list.next(id);
      }

      movie.duration = duration;
    }
  }

  /**
   * The boxes must be parsed before readHeaderBytes, which reads user data out of the parsed
   * movie.
   */
  private void readFromStream(DataInputStream is) throws IOException {
    stream = is;
    closed = false;
    readBoxes(stream);
    headerBytes = readHeaderBytes();
  }

  /**
   * Splits the int into big-endian bytes, so 0x6D703476 gives "mp4v". The string is built with the
   * platform default charset.
   */
  public static String intToFourCC(int code) {
    byte[] bytes = new byte[4];
    bytes[0] = (byte) ((code >>> 24) & 0xff);
    bytes[1] = (byte) ((code >>> 16) & 0xff);
    bytes[2] = (byte) ((code >>> 8) & 0xff);
    bytes[3] = (byte) (code & 0xff);
    return new String(bytes);
  }

  /**
   * Looks for an operand of stream type 3. readHeaderBytes uses the answer to set hasHintTrack.
   */
  private boolean containsHintBox(BoxList list) {
    for (int i = 0; i < list.getOperandCount(); ++i) {
      if (list.getOperand(i).getStreamType() == 3) {
        return true;
      }
    }

    return false;
  }

  public final boolean hasFilePath() {
    return filePath != null;
  }

  public boolean isHintTrack(int trackId) throws AtomException {
    // 'hint' handler type
    return getTrackType(trackId) == 1751740020;
  }

  /**
   * The extension may appear anywhere after index 0, in any case, so "a.mp4#video" and "x.MOV.bak"
   * pass. ".mp4" alone fails on both length and position.
   */
  public static boolean isMp4Path(String string) {
    return string != null
        && string.length() >= 5
        && (string.toLowerCase().indexOf(".mp4") > 0
            || string.toLowerCase().indexOf(".3gp") > 0
            || string.toLowerCase().indexOf(".3g2") > 0 || string.toLowerCase()
            .indexOf(".mov") > 0);
  }

  /**
   * Resetting first keeps a second parse from merging with the previous tree.
   */
  public void readBoxes(DataInput is) throws IOException {
    movie.reset();
    if (compatMode) {
      movie.readTree(is);
    } else {
      movie.readFlat(is);
    }
  }

  /**
   * Applies only to the DIVX family with at least 4 bytes. Data that does not open with 00 00 01,
   * or whose fourth byte is already -74 (0xB6 as a signed byte), is returned as is. Otherwise the
   * bytes before the next 00 00 01 B6 are dropped. If that code sits at offset 20, the result is
   * the last len-20 bytes.
   */
  public byte[] stripStartCodes(int trackId, byte[] data, int len) {
    byte[] result = data;

    try {
      String type = getSampleType(trackId);
      if ("DIVX".equals(type) || "HV60".equals(type) || "DX50".equals(type)) {
        if (len >= 4) {
          int index = 0;
          // Any IOException while reading the sample type leaves the data untouched.
          if (data[0] != 0 || data[1] != 0 || data[2] != 1 || data[3] == -74) {
            index = 0;
          } else {
            // Search for the next 00 00 01 B6 start code
            for (index = 4; index + 4 < len; ++index) {
              if (data[index] == 0 && data[index + 1] == 0
                  && data[index + 2] == 1 && data[index + 3] == -74) {
                break;
              }
            }
          }

          if (index != 0 && index < len) {
            result = new byte[len - index];
            System.arraycopy(data, index, result, 0, result.length);
          }
        }
      }
    } catch (IOException e) {
    }

    return result;
  }

  /**
   * Loads the arguments into a new URL data entry and appends it to the track's data reference
   * box, returning what addEntry returns.
   */
  public int writeSample(int trackId, int duration, int flags, byte[] data,
      int len) throws AtomException {
    DataEntryUrlAtom item = new DataEntryUrlAtom();
    item.load(duration, flags, data, len);

    return movie.tracks.trackAt(trackId).media.info.dataInfo.getDataReference()
        .addEntry(item);
  }

  /**
   * Installs a new edit list holding one ChunkOffsets initialised with startTime. It then
   * subtracts the whole current track duration, so a 500-long track drops to 0. The movie duration
   * is recomputed if that track set it, and appendSampleChunk grows the duration again from there.
   */
  public void setEditListStart(int trackId, int startTime)
      throws AtomException {
    Track track = movie.tracks.trackAt(trackId);

    EditListBox box = new EditListBox();
    ChunkOffsets offsets = new ChunkOffsets();
    offsets.init(startTime, 0);
    box.setEditList(offsets);
    track.setEditList(box);

    adjustTrackDuration(trackId, -track.header.duration);
  }

  /**
   * Grows the track, and possibly the movie, by duration before appending. The track must already
   * have an edit list from setEditListStart.
   */
  public int appendSampleChunk(int trackId, long duration, int flags, short size)
      throws AtomException {
    Track track = movie.tracks.trackAt(trackId);
    adjustTrackDuration(trackId, duration);
    return track.editList.editListEntries.appendChunk(duration, flags, size);
  }

  /**
   * Replaces the media info header with a new HintMediaHeaderBox holding the given values.
   */
  public void addSampleGroup(int dataRefIndex, int flags, short value,
      short type, int count, int duration, int offset) throws AtomException {
    HintMediaHeaderBox header = new HintMediaHeaderBox();
    header.setValues(flags, value, type, count, duration, offset);
    movie.tracks.trackAt(dataRefIndex).media.info.setInfoHeader(header);
  }

  public void addItem(short type, byte[] data, int dimension)
      throws AtomException {
    TrackList list = movie.tracks;
    UserDataBox trackList;
    if (list.size() < 1) {
      trackList = new UserDataBox();
      list.add(trackList);
    } else {
      trackList = list.get(0);
    }

    CopyrightBox box = new CopyrightBox();
    box.setData(type, data, dimension);
    trackList.addCopyright(box);
  }

  /**
   * Installs a new Mpeg4MediaHeaderBox, initialised with offsetY and width, through
   * setCleanAperture on the track's media info.
   */
  public void setCleanAperture(int trackId, int offsetY, int width)
      throws AtomException {
    Mpeg4MediaHeaderBox aperture = new Mpeg4MediaHeaderBox();
    aperture.init(offsetY, width);
    movie.tracks.trackAt(trackId).media.info.setCleanAperture(aperture);
  }

  /**
   * Replaces the movie-level user data with a new block built from these arguments.
   * getUserDataBytes and readBoxList read from that block.
   */
  public void addUserData(byte[] data, int posY, int posX, int size)
      throws AtomException {
    UserData userData = new UserData();
    userData.init(posX, size);
    userData.setData(data, posY);
    movie.tracks.setUserData(userData);
  }

  public int addSampleEntry(int trackId, short size, byte[] data, int len)
      throws AtomException {
    return addSampleEntry(trackId, size, data, len, null, 0);
  }

  public int addSampleEntry(int trackId, short size, byte[] data, int len,
      String url) throws AtomException {
    return addSampleEntry(trackId, size, data, len, url, 0);
  }

  /**
   * The entry class follows the media info kind: URL first, then video, then audio, with an MPEG
   * entry otherwise. url is used only for the RTP entry. Returns whatever addEntry returns.
   */
  public int addSampleEntry(int trackId, short size, byte[] data, int len,
      String url, int type) throws AtomException {
    Track track = movie.tracks.trackAt(trackId);

    MediaInfo info = track.media.info;
    SampleEntry sizeItem;

    if (info.isUrl()) {
      sizeItem = new RtpSampleEntryBox(url);
      ((RtpSampleEntryBox) sizeItem).setData(size, data, len);
    } else if (info.isVideo()) {
      sizeItem = new VisualSampleEntry(size, data, len, type);
    } else if (info.isAudio()) {
      sizeItem = new AudioSampleEntry(size, data, len, type);
    } else {
      sizeItem = new MpegSampleEntry();
      ((MpegSampleEntry) sizeItem).setData(size, data, len);
    }

    return info.table.sampleDescriptions.addEntry(sizeItem);
  }

  public void addPixelAspect(int trackId, int aspect) throws AtomException {
    SoundMediaHeaderBox box = new SoundMediaHeaderBox();
    box.init(aspect, 0);
    movie.tracks.trackAt(trackId).media.info.setPixelAspect(box);
  }

  /**
   * Adds a sample written at the given file position to the track's tables, one sample per chunk,
   * with a duration of 0 until the next sample's time sets it, and the given composition offset;
   * returns the sample's number.
   */
  public int addSample(int trackId, long offset, int size, boolean sync, int compositionOffset)
      throws AtomException {
    return movie.tracks.trackAt(trackId).media.info.table.addSample(0, 0, size,
        compositionOffset, offset, false, null, sync, (short) 0, false, 0);
  }

  /**
   * Needs addMovieHeader to have run, because it updates the movie header. nextTrackId is raised
   * past the new id, so with nextTrackId 3 adding track 5 gives 6, while adding track 1 leaves 3.
   * It builds header, media header, handler, data reference and an empty sample table. The size,
   * time-to-sample, sample-to-chunk, chunk offset and sync tables are always added; ctts, stdp and
   * stsh only when flagged.
   */
  public void addTrack(TrackInfo data) throws AtomException {
    long time = getMacTime();
    TrackList list = movie.tracks;
    MovieHeader header = list.header;
    if (header.nextTrackId <= data.trackId) {
      header.nextTrackId = data.trackId + 1;
    }

    Track track = new Track();
    track.setHeader(new TrackHeaderBox(time, data.trackId, data.hdlrName));
    list.addTrack(track);

    MediaContainer media = new MediaContainer();
    track.setMedia(media);

    MediaHeader mediaHeader = new MediaHeader();
    mediaHeader.init(data.mdhdVersion, ArrayUtils.toMacTime(data.mdhdCreationTime),
        ArrayUtils.toMacTime(data.mdhdModificationTime), data.mdhdTimescale,
        data.mdhdDuration, data.mdhdLanguage);
    media.setHeader(mediaHeader);

    HandlerBox handler = new HandlerBox();
    handler.init(data.hdlrVersion, data.hdlrComponentType, data.hdlrName,
        data.hdlrLen);
    media.setHandler(handler);

    MediaInfo info = new MediaInfo();
    media.setInfo(info);

    DataInformationBox dataInfo = new DataInformationBox();
    info.setDataInfo(dataInfo);

    DataReferenceBox reference = new DataReferenceBox();
    reference.version = data.drefVersion;
    dataInfo.addDataReference(reference);

    SampleTable table = new SampleTable();
    info.setTable(table);

    SampleDescriptionTable descriptions = new SampleDescriptionTable();
    descriptions.version = data.stsdVersion;
    table.setDescriptions(descriptions);

    SampleSizeBox sizes = new SampleSizeBox();
    sizes.init(data.stszVersion, 0);
    table.setSampleSizes(sizes);

    TimeToSampleBox box = new TimeToSampleBox();
    box.init(data.sttsVersion, 0);
    table.setTimeToSample(box);

    if (data.hasCtts) {
      CompositionOffsetBox compositionTime = new CompositionOffsetBox();
      compositionTime.init(data.cttsVersion, 0);
      table.setCompositionTime(compositionTime);
    }

    SampleToChunkBox chunkTable = new SampleToChunkBox();
    chunkTable.init(data.stscVersion, 0);
    table.setSampleToChunk(chunkTable);

    ChunkOffsetBox chunkOffsets = new ChunkOffsetBox();
    chunkOffsets.init(data.stcoVersion, 0);
    table.setChunkOffsets(chunkOffsets);

    SyncSampleBox compOffsets = new SyncSampleBox();
    compOffsets.init(data.stssVersion, 0);
    table.setSyncSamples(compOffsets);

    if (data.hasStdp) {
      DegradationPriorityBox stdp = new DegradationPriorityBox();
      stdp.init(data.stdpVersion, 0);
      table.setDegradation(stdp);
    }

    if (data.hasStsh) {
      ShadowSyncBox stsh = new ShadowSyncBox();
      stsh.init(data.stshVersion, 0);
      table.setShadowSync(stsh);
    }
  }

  /**
   * Creates the reference box on first use. Returns the 0-based index of the new type, for use as
   * referenceTypeId or typeIndex.
   */
  public int addTrackReference(int dataRefIndex, String name)
      throws AtomException {
    Track track = movie.tracks.trackAt(dataRefIndex);

    TrackReferenceAtom reference = track.references;
    if (reference == null) {
      reference = new TrackReferenceAtom();
      track.setReferences(reference);
    }

    reference.addReference(new TrackReferenceTypeAtom(name));
    return reference.count() - 1;
  }

  public void addColorInfo(int dataRefIndex, int profileId)
      throws AtomException {
    VideoMediaHeaderBox colorInfo = new VideoMediaHeaderBox();
    colorInfo.init(profileId, 1);
    movie.tracks.trackAt(dataRefIndex).media.info.setVideoHeader(colorInfo);
  }

  public TrackInputStream getTrackWriter(int trackId) throws AtomException {
    getTrackHeaderFlags(trackId);
    TrackInputStream writer;

    // 'odsm' handler type
    if (getTrackType(trackId) == 1868854125) {
      writer = new DecodedTrackStream(this, trackId);
    } else {
      writer = new TrackInputStream(this, trackId);
    }

    return writer;
  }

  public WriteResult getSampleWriter(int trackId) throws IOException {
    WriteResult writer;
    int type = getTrackType(trackId);

    // This is the same 'odsm' handler code as in getTrackWriter, and here it selects
    // SampleReaderLegacy.
    if (type == 1868854125) {
      writer = new SampleReaderLegacy(this, trackId);
    } else {
      writer = new WriteResult(this, trackId);
    }

    return writer;
  }

  /**
   * Resumes from videoCursor and skips hint tracks. After the last track the cursor is back at 0
   * and null is returned, so the next call starts over from the first track.
   */
  public WriteResult nextSampleWriter() throws IOException {
    while ((videoCursor = getNextTrackId(videoCursor)) != 0) {
      if (!isHintTrack(videoCursor)) {
        return getSampleWriter(videoCursor);
      }
    }

    return null;
  }

  /**
   * Works like nextSampleWriter but over hint tracks, with its own cursor, so the two iterations
   * do not disturb each other.
   */
  public MetaTrack nextMetaWriter() throws IOException, AtomException {
    while ((hintCursor = getNextTrackId(hintCursor)) != 0) {
      if (isHintTrack(hintCursor)) {
        return getMetaTrack(hintCursor);
      }
    }

    return null;
  }

  public void writeFile(RandomAccessFile file) throws IOException,
      AtomException {
    movie.writeFile(file);
  }

  public MetaTrack getMetaTrack(int trackId) throws IOException, AtomException {
    return new MetaTrack(this, trackId);
  }

  /**
   * Rebuilds lazily while the cached bytes are null. Exceptions are swallowed, so a file without
   * user data returns null and retries on every call.
   */
  public byte[] getHeaderBytes() {
    try {
      if (headerBytes == null) {
        headerBytes = readHeaderBytes();
      }
    } catch (Exception e) {
    }

    return headerBytes;
  }

  /**
   * Returns null when there is no user data. Each PlaceholderBox operand is swapped in place for
   * the parsed sample description of its id. Because getOperand returns EntryExtension, the final
   * branch throws only for a null operand. Any other non-placeholder entry makes the whole result
   * null.
   */
  public BoxList readBoxList() throws AtomException, IOException {
    byte[] data = getUserDataBytes();
    if (data == null) {
      return null;
    }

    try {
      BoxList list = new BoxList(data);
      int count = list.getOperandCount();

      for (int i = 0; i < count; ++i) {
        EntryExtension entry = list.getOperand(i);

        if (entry instanceof PlaceholderBox) {
          PlaceholderBox container = (PlaceholderBox) entry;
          list.setOperand(i, readSampleUpdate(container.id));
        } else if (entry instanceof EntryExtension) {
          return null;
        } else {
          throw new AtomException();
        }
      }

      return list;
    } catch (ParseException e) {
      throw new AtomException(e.toString());
    }
  }

  /**
   * hasHintTrack is cleared before the null check, so a file without user data reports false.
   */
  private byte[] readHeaderBytes() throws AtomException, IOException {
    BoxList list = readBoxList();
    hasHintTrack = false;
    if (list == null) {
      return null;
    }

    if (containsHintBox(list)) {
      hasHintTrack = true;
    }

    byte[] bytes = list.toBytes();
    return bytes;
  }

  /**
   * Clears sample cursors, registered writers and both track cursors. The movie tree is left as it
   * is.
   */
  public void reset() throws IOException {
    chunkCounts.clear();
    boxCache.clear();
    videoCursor = 0;
    hintCursor = 0;
  }

  /**
   * Discards the whole existing movie and installs a fresh track list. Its header is built with
   * trackId, Mac-epoch creation and modification times, the timescale, and duration 0. Call this
   * before addTrack.
   */
  public void addMovieHeader(int trackId, Date createDate, Date modifyDate,
      int timescale) throws AtomException {
    if (fragmented) {
      movie.reset();
    } else {
      movie.reset();
    }

    TrackList list = new TrackList();
    MovieHeader header = new MovieHeader();
    header.init(trackId, ArrayUtils.toMacTime(createDate),
        ArrayUtils.toMacTime(modifyDate), timescale, 0);
    list.setHeader(header);
    movie.setTracks(list);
  }

  public void saveFile(RandomAccessFile randomAccess) throws IOException,
      AtomException {
    movie.saveFile(randomAccess);
  }

  /**
   * Applies the difference to the durations before storing the new value. Changing a sample from
   * 40 to 100 adds 60 to the track.
   */
  public void setSampleDuration(int trackId, int index, long duration)
      throws AtomException {
    ChunkOffsets offsets = movie.tracks.trackAt(trackId).editList.editListEntries;
    adjustTrackDuration(trackId, duration - offsets.getTime(index));
    offsets.setTime(index, duration);
  }

  public void setMovieDuration(long duration) {
    movie.tracks.header.duration = duration;
  }

  /**
   * The flags argument becomes sample n's new delta. The old delta must be read before setDelta
   * overwrites it. Going from 1000 to 1024 adds 24 to the media duration. When the track has no
   * edit list, the track and movie durations are then rescaled from that media duration.
   */
  public void setSampleTime(int trackId, int n, int flags, int delta)
      throws AtomException {
    Track track = movie.tracks.trackAt(trackId);
    MediaContainer media = track.media;
    MediaHeader header = media.header;
    TimeToSampleBox table = media.info.table.timeToSample;

    long value = flags - table.getDelta(n);
    if (value != 0) {
      header.duration += value;

      if (!hasSampleTableEntry(trackId)) {
        updateTrackDuration(trackId);
      }
    }

    table.setDelta(n, flags);
  }

  /**
   * Rescales the media duration into the movie timescale, rounding up. 96001 units at 48000 per
   * second, in a movie timescale of 1000, gives ceil(2000.02), which is 2001. A timescale of zero
   * or less leaves everything unchanged. The movie duration is raised, or recomputed as the track
   * maximum when this track used to define it and has shrunk.
   */
  public void updateTrackDuration(int trackId) throws AtomException {
    TrackList list = movie.tracks;
    MovieHeader header = list.header;

    Track track = list.trackAt(trackId);
    TrackHeaderBox trackHeader = track.header;

    MediaHeader mediaHeader = track.media.header;
    long mediaDuration = mediaHeader.duration;
    int timeScale = mediaHeader.timescale;

    if (timeScale <= 0) {
      return;
    }

    double rescale = (double) header.timescale / timeScale;

    long trackDuration = (long) Math.ceil(mediaDuration * rescale);
    long movieDuration = header.duration;
    long duration = trackHeader.duration;

    trackHeader.duration = trackDuration;

    if (trackDuration > movieDuration) {
      header.duration = trackDuration;
    } else if (trackDuration < movieDuration && duration == movieDuration) {
      int id = list.next(0);
      long temp = 0;
      while (id != 0) {
        long trackDuration2 = list.trackAt(id).header.duration;
        if (temp < trackDuration2) {
          temp = trackDuration2;
        }

        id = list.next(id);
      }

      header.duration = temp;
    }
  }

  /**
   * The inverse of intToFourCC, so "hint" gives 1751740020, the value isHintTrack compares. Names
   * shorter than four bytes throw ArrayIndexOutOfBoundsException.
   */
  public static int fourCCToInt(String name) {
    byte[] bytes = name.getBytes();
    return (bytes[0] << 24) + (bytes[1] << 16) + (bytes[2] << 8) + bytes[3];
  }
}
