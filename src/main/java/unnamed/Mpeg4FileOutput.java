package unnamed;

import java.awt.Dimension;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Hashtable;

public class Mpeg4FileOutput extends Mp4Reader {
    // Null-terminated handler names for the stream types
    // 23 chars
    private final static byte[] odStreamTag = {79, 98, 106, 101, 99, 116, 68, 101, 115, 99, 114, 105, 112, 116, 111, 114, 83, 116, 114, 101, 97, 109, 0};
    // 21 chars
    private final static byte[] clockRefStreamTag = {67, 108, 111, 99, 107, 82, 101, 102, 101, 114, 101, 110, 99, 101, 83, 116, 114, 101, 97, 109, 0};
    // 23 chars
    private final static byte[] sceneDescStreamTag = {83, 99, 101, 110, 101, 68, 101, 115, 99, 114, 105, 112, 116, 105, 111, 110, 83, 116, 114, 101, 97, 109, 0};
    // 13 chars
    private final static byte[] visualStreamTag = {86, 105, 115, 117, 97, 108, 83, 116, 114, 101, 97, 109, 0};
    // 12 chars
    private final static byte[] audioStreamTag = {65, 117, 100, 105, 111, 83, 116, 114, 101, 97, 109, 0};
    /**
     * Each handler-name array ends in a 0 byte, and hdlrLen in addMediaTrackFull and addHintTrack
     * is set from the array length, so the terminator is counted in the stored length.
     */
    private final static byte[] mpeg7StreamTag = {77, 80, 69, 71, 55, 83, 116, 114, 101, 97, 109, 0};
    private final static byte[] objectContentInfoTag = {79, 98, 106, 101, 99, 116, 67, 111, 110, 116, 101, 110, 116, 73, 110, 102, 111, 83, 116, 114, 101, 97, 109, 0};
    private final static byte[] ipmpStreamTag = {73, 80, 77, 80, 83, 116, 114, 101, 97, 109, 0};
    private final static byte[] mpegJStreamTag = {77, 80, 69, 71, 74, 83, 116, 114, 101, 97, 109, 0};
    private final static byte[] hintTrackTag = {72, 105, 110, 116, 32, 116, 114, 97, 99, 107, 0};
    // Global tables for storing track information
    public Hashtable lastTimes = new Hashtable();
    /**
     * Keyed by Integer track id. A track id is open while it maps to FALSE and closed once it maps
     * to TRUE. An id with no entry here was never created by this object.
     */
    public Hashtable trackClosed = new Hashtable();
    /**
     * Each track id gets a Long sample count of zero when its track is created; nothing in this
     * class changes that count afterwards.
     */
    public Hashtable trackCounts = new Hashtable();

    private boolean finished;
    /**
     * This is the next id handed out when a descriptor's track id is zero or already in use. An
     * explicit id at or above it pushes it past that id, so automatic ids never collide with
     * explicit ones.
     */
    public int nextTrackId = 1;
    /**
     * Hint track ids come from a separate counter. Both hint-creation methods move it past the
     * media track ids before any hint track is added.
     */
    private int nextHintId = 1001;
    private RandomAccessFile file;
    private static final String nullString = null;

    public Mpeg4FileOutput(String directoryName, int timescale) throws IOException, AtomException {
        this(directoryName, true, timescale, null);
    }

    public Mpeg4FileOutput(String fileName, int timescale, String objectName) throws IOException, AtomException {
        this(fileName, true, timescale, objectName);
    }

    /**
     * Create a file output object.  The fragmented flag selects whether the
     * output is written in fragmented form.
     */
    public Mpeg4FileOutput(String directoryName, boolean fragmentedFlag, int timescale, String objectName) throws IOException, AtomException {
        // The superclass is set up before the file exists, so the movie header below is added to
        // an empty model.
        super(directoryName, false, fragmentedFlag);

        // Create an empty file and a random access handle
        FileOutputStream newFile = new FileOutputStream(directoryName);
        // Opening a FileOutputStream and closing it straight away truncates any existing file to
        // zero length. Without this, "rw" mode would keep stale bytes past the new end of the
        // data.
        newFile.close();
        this.file = new RandomAccessFile(directoryName, "rw");

        // Set the fields to their default states
        finished = false;

        // Specify default creation and modification times
        Date now = new Date();
        // The creation and modification times are both set to one instant, taken once.
        super.addMovieHeader(0, now, now, timescale);
        if (super.fragmented) {
            // In fragmented form the media data box is begun on disk immediately. Without
            // fragmentation, it is begun when the first sample is written.
            super.writeFile(file);
        }

        // Convert the object Name to a null-terminated byte array
        byte[] itemNameBytes = toNullTerminated(objectName);
        // A null object name adds no item.
        if (itemNameBytes != null) {
            super.addItem((short) 0x15c7, itemNameBytes, itemNameBytes.length);
        }
    }

    /**
     * Add the object descriptor and scene description tracks built from the
     * audio and visual streams, and write the initial object descriptor.
     *
     * @param writers write results from the elementary stream
     *
     * @return true operation was a success, false otherwise
     */
    public boolean writeIodTrack(WriteResult[] writers) {
        // Handle the special case of null input
	    if (writers == null) {
            // Null input reports failure, while an empty array is accepted and writes nothing.
            return false;
        }
        if (writers.length == 0) {
	        return true;
        }
        try {
            // Find the audio and visual streams
            int odTrackId = 0, sceneDescTrackId = 0;
            ElementaryStreamBox odHeader = null, sceneDescHeader = null;
            for (int i = 0; i < writers.length; i++) {
                int streamType = writers[i].accessUnit.getStreamType();
                // Only one type-5 stream and one type-4 stream are allowed; a second of either
                // kind makes the whole call fail. If a kind is missing, its id stays 0 and its
                // header stays null when they are passed to the builder.
                if (streamType == 5) {
                        // Audio stream
                        if (odTrackId != 0) {
                            return false;
                        }
                        odTrackId = writers[i].trackId;
                        odHeader = writers[i].accessUnit.streamHeader;
                } else if (streamType == 4) {
                    // Visual stream
                    if (sceneDescTrackId != 0) {
                        return false;
                    }
                    sceneDescTrackId = writers[i].trackId;
                    sceneDescHeader = writers[i].accessUnit.streamHeader;
                }
            }

            // Build the content for the writers
            Mpeg4SdpBuilder builder = new Mpeg4SdpBuilder(odTrackId, odHeader, sceneDescTrackId, sceneDescHeader);
            Component2 objectDescriptor = builder.objectDescriptor;
            // Two descriptors are needed because both the object descriptor track and the scene
            // description track below are built from them.
            if (objectDescriptor == null || objectDescriptor.getOperandCount() < 2) {
                return false;
            }
            byte[] sceneDescData = builder.bifsData;
            byte[] odData = builder.odData;
            
            // Get the descriptor for the two elementary streams
            EntryExtension[] esDescriptors = new EntryExtension[2];
            esDescriptors[0] = objectDescriptor.getOperand(0);
            esDescriptors[1] = objectDescriptor.getOperand(1);
            if (sceneDescData == null || odData == null || esDescriptors[0] == null || esDescriptors[1] == null) {
                return false;
            }
            
            // Create the track expected by the descriptors
            EntryExtension sceneDescDescriptor, odDescriptor;
            // The descriptor whose trackId is 1 is used for the object descriptor track, and the
            // other one for the scene description. If neither has id 1, the second is taken as the
            // object descriptor.
            if (esDescriptors[0].trackId == 1) {
                odDescriptor = esDescriptors[0];
                sceneDescDescriptor = esDescriptors[1];
            } else {
                odDescriptor = esDescriptors[1];
                sceneDescDescriptor = esDescriptors[0];
            }

            // Create a track for the Object Descriptors
            TrackWriter odTrack = createSampleWriter(odDescriptor);
            // The descriptor is rewritten with the id actually assigned, because addMediaTrackFull
            // may replace a zero or already-used id. The IOD written later then refers to the real
            // track.
            odDescriptor.trackId = odTrack.trackId;
            odTrack.writeSample(new Sample(odData, odData.length, 0.0, 0.0, true, 0));
            // Each track holds one sync sample at time 0 and is closed at 0.0. That closes the
            // track id in trackClosed, so closing it again throws.
            odTrack.closeAt(0.0);
            
            // Create a track for the initial Scene Description 
            TrackWriter sceneDescTrack = createSampleWriter(sceneDescDescriptor);
            sceneDescDescriptor.trackId = sceneDescTrack.trackId;
            sceneDescTrack.writeSample(new Sample(sceneDescData, sceneDescData.length, 0.0, 0.0, true, 0));
            sceneDescTrack.closeAt(0.0);
            
            // Write an InitialObjectDescriptor sample
            byte[] iodData = builder.getDescriptor();
            // The IOD is written only after both tracks exist and their descriptors carry their
            // final ids.
            writeRawSample(iodData, iodData.length);
        } catch (Exception e) {
            // Any failure, including IO and content errors, turns into a false return. Tracks
            // created before the failure stay in the file.
            return false;
        }
        return true;
    }

    /**
     * Create RTP hint tracks for the specified media sources
     *
     * @param parsers the list of media info sources to be hinted
     * @param length equal to the number of media tracks
     * @param sdpStyle 3 for generic SDP attributes, 2 for ISMA
     * @param interleaved true if the visual config data is prepended to intra frames
     * @param verbose true if printing operation information to console
     */
    public void createHintTracks(MediaReader[] parsers, int length, int sdpStyle, int payloadType, int maxPacketSize, boolean interleaved, boolean verbose) throws IOException, ParseException {
        if (verbose) {
            System.out.println("  Creating hint tracks using " + length + " as sources");
        }
        boolean genericFlag = sdpStyle == 3;

        // If hint track ids matter, then pick start value
        int maxMediaTrackId = -1;
        for (int i = 0; i < length; i++) {
            // Media stream ids are taken as i + 3 here. With length 2 the ids are 3 and 4, so hint
            // ids start at 5; with length 0 nextHintId is left as it was.
            int streamId = i + 3;
            if (streamId > maxMediaTrackId) {
                maxMediaTrackId = streamId;
            }
        }
        if (maxMediaTrackId != -1) {
            this.nextHintId = maxMediaTrackId + 1;
        }

        // Initialise variables for the loop
        int expectedTrackId = payloadType;
        payloadType = 96;
        int sceneDescTrackId = 0, odTrackId = 0;
        ElementaryStreamBox sceneDescHeader = null, odHeader = null;
        RtpHintTrackWriter[] writers = new RtpHintTrackWriter[length];

        // Write a hint track for each media track, keeping the parsers in sync
        for (int i = 0; i < length; i++) {
            // Create an RTP writer for this parser
            if (verbose) {
                System.out.println("Source parser " + i);
            }
            EntryExtension esDescriptor = parsers[i].getDecoder();
            int mediaType = parsers[i].getHeight();
            // The stream header's maxBitrate is used as the timescale, with 1000 taken when it is
            // zero.
            int timescale = (int) esDescriptor.streamHeader.maxBitrate;
            if (timescale == 0) {
                timescale = 1000;
            }
            writers[i] = new RtpHintTrackWriter(this, 0, genericFlag, expectedTrackId, mediaType, payloadType, esDescriptor, timescale, true, null);
            if (verbose) {
                System.out.println("  Opened a new media/hint track writer:");
                System.out.println("    Stream type    = " + CodecNames.describe(esDescriptor.getStreamType(), esDescriptor.getObjectType()));
                System.out.println("    Media track ID = " + writers[i].hintTrackId);
                System.out.println("    Hint track ID  = " + writers[i].trackId);
            }
            
            // Update the payload type
            if (!writers[i].isPayloadSupported()) {
                // The payload type moves up by one after a writer whose payload is not supported.
                // The next writer then gets a different dynamic number, for example 96 and then
                // 97.
                payloadType++;
            }
            if (verbose) {
                System.out.println("  Writing SDP media description for this parser");
            }
            writers[i].writeSdpText();
            
            // Search for the InitialObjectDescriptor tracks
            if (sdpStyle == 2) {
                int streamType = esDescriptor.getStreamType();
                if (streamType == 5) {
                    // Audio stream
                    odTrackId = writers[i].trackId;
                    odHeader = esDescriptor.streamHeader;
                } else if (streamType == 4) {
                    // Visual stream
                    sceneDescTrackId = writers[i].trackId;
                    sceneDescHeader = esDescriptor.streamHeader;
                }
            }
        }
        // The ISMA lines with the IOD, for the ISMA profiles 0 and 1 that AVgen passes as maxPacketSize
        if (sdpStyle == 2 && maxPacketSize >= 0 && maxPacketSize <= 1) {
            writeSdp(SdpAttributes.generate(new Mpeg4SdpBuilder(odTrackId, odHeader, sceneDescTrackId, sceneDescHeader).getDescriptor(), maxPacketSize));
        }

        // Interleave the samples, and close the writers
        if (verbose) {
            System.out.println("Writing samples interleaved");
        }
        // Interleaving has to happen after every writer exists, because samples are sent to all
        // writers in one pass ordered by time.
        interleaveSourceSamples(parsers, length, writers, interleaved);
        if (verbose) {
            System.out.println("Closing writers");
        }
        for (int i = 0; i < length; i++) {
            // Writers are flushed only after the interleaved pass, once each source has run out.
            writers[i].flush();
        }
    }

    /**
     * Create RTP hint tracks for the elementary streams, storing the text for
     * the specified sdp style
     *
     * @param iodBytes the InitialObjectDescriptor generated from the MPEG-4 streams
     * @param interleaved true if the visual config data is prepended to intra frames
     * @param verbose true if printing operation information to console
     */
    public void createHintTracksFromSources(WriteResult[] streams, int length, int ismaStyle, int sdpTime0, int iodVersion, byte[] iodBytes, boolean interleaved, boolean verbose) throws IOException {
        // Decide whether to write generic/mpeg4-specific sdp attributes
	    boolean genericFlag = ismaStyle == 3;        

        // If hint track ids matter, then pick start value
        int maxMediaTrackId = -1;
        for (int i = 0; i < length; i++) {
            // Hint ids begin one past the largest media track id. With stream ids 1 and 2, the
            // first hint track is 3.
            int streamId = streams[i].trackId;
            if (streamId > maxMediaTrackId) {
                maxMediaTrackId = streamId;
            }
        }
        if (maxMediaTrackId != -1) {
            this.nextHintId = maxMediaTrackId + 1;
        }

        // Initialise variables for the loop
        int expectedTrackId = sdpTime0;
        int payloadType = 96;
        int sceneDescTrackId = 0, odTrackId = 0;
        ElementaryStreamBox sceneDescHeader = null, odHeader = null;
        RtpHintTrackWriter[] writers = new RtpHintTrackWriter[length];

        // Write a hint track for each media track, keeping the streams in sync
        for (int i = 0; i < length; i++) {
            // Create an RTP writer for this stream
            if (verbose) {
                System.out.println("Source track " + i);
            }
            EntryExtension esDescriptor = streams[i].accessUnit;
            int mediaType = streams[i].accessUnit.getStreamType();
            // A timescale of zero falls back to 1000.
            int timescale = (int) streams[i].getTimescale();
            if (timescale == 0) {
                timescale = 1000;
            }
            writers[i] = new RtpHintTrackWriter(this, 0, genericFlag, expectedTrackId, mediaType, payloadType, esDescriptor, timescale, true, null);
            if (verbose) {
                System.out.println("  Opened a new media/hint track writer:");
                System.out.println("    Stream type    = " + CodecNames.describe(esDescriptor.getStreamType(), esDescriptor.getObjectType()));
                System.out.println("    Media track ID = " + writers[i].hintTrackId);
                System.out.println("    Hint track ID  = " + writers[i].trackId);
            }

            // Set the packet size, and update the payload type
            writers[i].setMaxPacketSize(streams[i].getMaxPacketSize());
            if (!writers[i].isPayloadSupported()) {
                payloadType++;
            }
            writers[i].writeSdpText();
            
            // Search for the InitialObjectDescriptor tracks
            if (ismaStyle == 2) {
                int streamType = esDescriptor.getStreamType();
                if (streamType == 5) {
                    // Audio stream
                    odTrackId = writers[i].trackId;
                    odHeader = esDescriptor.streamHeader;
                } else if (streamType == 4) {
                    // Visual stream
                    sceneDescTrackId = writers[i].trackId;
                    sceneDescHeader = esDescriptor.streamHeader;
                }
            }
        }

        // Write the SDP attribute lines
        String sdpText = null;
        if (ismaStyle == 2) {
            if (verbose) {
                System.out.println("    Writing ISMA version 1.0 lines with IOD to SDP");
            }
            // ISMA text is produced only for IOD versions 0 and 1. For any other version no SDP is
            // written.
            if (iodVersion >= 0 && iodVersion <= 1) {
                if (verbose) {
                    System.out.println("    Writing ISMA version 1.0 lines with IOD to SDP");
                }
                Mpeg4SdpBuilder builder = new Mpeg4SdpBuilder(odTrackId, odHeader, sceneDescTrackId, sceneDescHeader);
                // The descriptor is rebuilt from the hint track ids, not the media ids, because
                // odTrackId and sceneDescTrackId were taken from writers[i].trackId.
                sdpText = SdpAttributes.generate(builder.getDescriptor(), iodVersion);
            }
        } else if (ismaStyle == 0) {
            if (verbose) {
                System.out.println("Converting IOD to SDP attributes");
            }
            sdpText = SdpAttributes.generate(iodBytes);
        }

        // Write the sdp text
        if (sdpText != null) {
            // The SDP is stored before any samples go through the writers.
            writeSdp(sdpText);
        }

        // Interleave the samples, accounting for the mpeg4 specific scheme
        if (verbose) {
            System.out.println("Writing samples interleaved");
        }
        interleaveSamples(length, streams, writers, interleaved);

        // Flush the pending data from the writers
        if (verbose) {
            System.out.println("Closing writers");
        }
        for (int i = 0; i < length; i++) {
            writers[i].flush();
        }
    }
    /**
     * Finalise the file and close it.
     */
    public void closeFile() throws IOException, AtomException {
        // Both paths save the movie model after the media data. The file is closed in either
        // case, so this object can't write again.
        if (super.fragmented) {
            super.saveFile(file);
            file.close();
        } else {
            super.saveFile(file);
            file.close();
        }
        finished = true;
    }

    /**
     * Close the track, giving the time when the last sample was created.
     *
     * @param trackId
     * @param mediaTime
     */
    public void closeTrack(int trackId, double mediaTime) throws IOException, AtomException {
        // The start and end times are the same value, so the offset computed for the last sample
        // is zero.
        closeTrackWithTimes(trackId, mediaTime, mediaTime);
    }

    /**
     * Close a track, giving the start and end times of the last sample.
     *
     * @param trackId
     * @param startTime
     * @param duration
     */
    public void closeTrackWithTimes(int trackId, double startTime, double duration) throws IOException, AtomException {
        Integer key = new Integer(trackId);
        Object valueObj = trackClosed.get(key);
        if (valueObj == null) {
            // A track must be open exactly once. An unknown id or a second close throws before any
            // timing changes.
            throw new AtomException("Did not find open/close status of track with ID = " + trackId);
        }
        boolean value = ((Boolean) valueObj).booleanValue();
        if (value) {
            throw new AtomException("Track with ID = " + trackId + " is already closed");
        }
        trackClosed.put(key, Boolean.TRUE);
        // The track is marked closed before its timing is updated, so if the timing update throws,
        // the track still counts as closed.
        updateSampleTiming(trackId, startTime, duration);
    }

    /**
     * Create a time difference rounded to the given timescale measured from
     * start and duration times.  This value uses more accuracy and corrects
     * for rounding errors as they accrue.
     *
     * @param startTime
     * @param duration
     * @param timescale
     */
    private long durationInTimescale(double startTime, double duration, int timescale) {
        // Calculate the start and end times to the specified accuracy
        long startInTimescale = Math.round(startTime * (double) timescale);
        long durationInTimescale = Math.round(duration * (double) timescale);

        // Return the difference of the two values
        return durationInTimescale - startInTimescale;
    }

    /**
     * Create a time difference rounded to the given timescale measured from
     * start and duration times.  This value uses more accuracy and corrects
     * for rounding errors as they accrue.
     *
     * @param startTime
     * @param duration
     * @param timescale
     */
    private int offsetInTimescale(double startTime, double duration, int timescale) {
        // Calculate the start and end times to the specified accuracy
        int startInTimescale = (int) Math.round(startTime * (double) timescale);
        int durationInTimescale = (int) Math.round(duration * (double) timescale);

        // Return the difference of the two values
        return durationInTimescale - startInTimescale;
    }

    /**
     * The first track-list entry is created on demand, so a header always exists to receive SDP
     * metadata.
     */
    private UserDataBox readHeaderBytes() throws IOException {
        TrackList trackList = super.getTrackList();
        if (trackList.size() == 0) {
            trackList.add(new UserDataBox());
        }
        return trackList.get(0);
    }

    /**
     * Create a new entry in the movie for holding samples of a given type
     *
     * @param timestamp   creation time of the track
     * @param entry       type of samples in the track
     * @param defaultText default sdp text to use
     *
     * @return the new track number
     */
    public int addMediaTrack(Date timestamp, EntryExtension entry, String defaultText) throws IOException {
        return addMediaTrackFull(timestamp, entry, defaultText, false, 0);
    }

    /**
     * Create a new media track entry in the movie
     *
     * @param creationTime     defines both creation and modification times
     * @param decoderDesc      description of samples in the new track
     * @param sdpText          default sdp text to use in the track
     * @param cttsUsed         a flag indicating whether the ctts table may be used
     *
     * @return the new track number
     */
    public int addMediaTrackFull(Date creationTime, EntryExtension decoderDesc, String sdpText, boolean cttsUsed, int layerId) throws IOException {
        // Append the track header
        int trackId = decoderDesc.trackId;
        Integer key = new Integer(trackId);
        // A zero or already-registered id is replaced with the next automatic id. Duplicate
        // descriptors therefore get distinct tracks instead of failing.
        if (trackId == 0 || trackClosed.containsKey(key)) {
            trackId = nextTrackId++;
            key = new Integer(trackId);
        } else if (trackId >= nextTrackId) {
            nextTrackId = trackId + 1;
        }
        trackClosed.put(key, Boolean.FALSE);
        lastTimes.put(key, new Double(0.0));
        trackCounts.put(key, new Long(0L));
        TrackSettings settings = decoderDesc.settings;
        TrackInfo details = new TrackInfo(0);

        // Get the handler name from the stream type
        int streamType = decoderDesc.getStreamType();
        switch (streamType) {
            case 1:
                details.hdlrComponentType = 0x6f64736d; // odsm
                details.hdlrName = odStreamTag;
                break;
            case 2:
                details.hdlrComponentType = 0x6372736d; // crsm
                details.hdlrName = clockRefStreamTag;
                break;
            case 3:
                details.hdlrComponentType = 0x7364736d; // sdsm
                details.hdlrName = sceneDescStreamTag;
                break;
            case 4:
                details.hdlrComponentType = 0x76696465; // vide
                details.hdlrName = visualStreamTag;
                break;
            case 5:
                details.hdlrComponentType = 0x736f756e; // soun
                details.hdlrName = audioStreamTag;
                break;
            case 6:
                details.hdlrComponentType = 0x6d37736d; // m7sm
                details.hdlrName = mpeg7StreamTag;
                break;
            case 7:
                details.hdlrComponentType = 0x6970736d; // ipsm
                details.hdlrName = ipmpStreamTag;
                break;
            case 8:
                details.hdlrComponentType = 0x6f63736d; // ocsm
                details.hdlrName = objectContentInfoTag;
                break;
            case 9:
                details.hdlrComponentType = 0x6d6a736d; // mjsm
                details.hdlrName = mpegJStreamTag;
                break;
            default:
                // The exception message refers to newMediaTrack. The track id is already
                // registered in the tables by the time this throws.
                throw new AtomException("Mpeg4FileOutput.newMediaTrack(id=" + trackId + "): unknown streamType code = " + decoderDesc.getStreamType());
        }
        details.trackId = trackId;
        // The media timescale comes from the descriptor's settings. It is cast to int, so values
        // outside that range wrap.
        details.mdhdTimescale = (int) settings.timescale;
        details.hasStdp = settings.stdpFlag != 0;
        // This is the same language value used for hint tracks.
        details.mdhdLanguage = 21963;
        details.hasCtts = cttsUsed;
        details.tkhdDuration = 0L;
        details.tkhdAlternateGroup = 0;
        details.mdhdDuration = 0L;
        details.tkhdCreationTime = creationTime;
        details.tkhdModificationTime = creationTime;
        details.mdhdCreationTime = creationTime;
        details.mdhdModificationTime = creationTime;
        details.hasStsh = false;
        details.hdlrLen = details.hdlrName.length;
        super.addTrack(details);

        // Add the header that depends on the stream type
        switch (decoderDesc.getStreamType()) {
            // Type 4 tracks get colour info, type 5 tracks get pixel aspect, and every other type
            // gets a clean aperture of 0 by 0.
            case 4:
                super.addColorInfo(trackId, 0);
                break;
            case 5:
                super.addPixelAspect(trackId, 0);
                break;
            default:
                super.setCleanAperture(trackId, 0, 0);
                break;
        }

        // Append the default sample entry
        int refIndex = 1;
        byte[] sampleTable = null;
        int sampleLength = 0;
        if (sdpText != null) {
            // With SDP text, the entry uses reference index 0 and carries the text bytes. Without
            // it, the entry uses index 1 and has no data.
            refIndex = 0;
            sampleTable = sdpText.getBytes();
            sampleLength = sampleTable.length;
        }
        // Output the sample
        int sample = writeSample(trackId, 0, refIndex, sampleTable, sampleLength) ;       
        // Add decoder specific information
        byte[] decoderSpecificInfo = decoderDesc.getDecoderConfig();
        // A null decoder config fails here with a NullPointerException, after the track has
        // already been added.
        if (decoderDesc.getObjectType() == 0xc2) {
            // H.263 goes in an s263 entry; mp4v would tell readers it is MPEG-4 visual
            S263SampleEntry entry = new S263SampleEntry();
            entry.configure((short)sample, decoderSpecificInfo, decoderSpecificInfo.length);
            super.getTrack(trackId).media.info.table.sampleDescriptions.addEntry(entry);
        } else
        super.addSampleEntry(trackId, (short)sample, decoderSpecificInfo, decoderSpecificInfo.length);

        // If a video track, set the bounding box
        if (decoderDesc.getObjectType() == 32) {
            // Parse the decoder specific data
            byte[] visBytes = decoderDesc.streamHeader.decoderSpecificInfo.getData();
            BitStream vsBitStream = new BitStream(visBytes);
            VisualObjectSequence sequence = new VisualObjectSequence();
            sequence.parseFrom(vsBitStream);

            // Extract the information from the data
            FrameSizeInfo sizeInfo = sequence.visualObject.layer.sizeInfo;
            Dimension size = null;
            if (!sizeInfo.useDefault) {
                size = sizeInfo.source.getSize();
            } else {
                size = new Dimension(128, 96);
            }
            TrackHeaderBox tkhd = super.getTrackHeader(details.trackId);
            tkhd.setSize(size.width, size.height);

            // Update the sample entry
            SampleEntry entry = super.getSampleEntry(trackId, 0);
            ((VisualSampleEntry) entry).setSize(size.width, size.height);
        }

        // Return the track number to the user
        return trackId;
    }

    /**
     * Creates a sample writer object for the EntryExtension specified.
     *
     * @param newTrackDescriptor the descriptor of the EntryExtension elementary stream
     *
     * @throws IOException hard IO error
     * @throws AtomException hard MPEG4 content error
     * @return a track writer object
     */
    public TrackWriter createSampleWriter(EntryExtension newTrackDescriptor) throws IOException, AtomException {
        return createSampleWriterWithHint(newTrackDescriptor, null);
    }

    /**
     * Creates a sample writer object for the EntryExtension specified.
     *
     * @param newTrackDescriptor the descriptor of the EntryExtension elementary stream
     * @param defaultSdpAttributes the NULL or default sdp attributes for the file
     *
     * @throws IOException hard IO error
     * @throws AtomException hard MPEG4 content error
     * @return a track writer object
     */
    public TrackWriter createSampleWriterWithHint(EntryExtension newTrackDescriptor, String defaultSdpAttributes) throws IOException, AtomException {
        // Add an index for the new track
	    Date nowTime = new Date();
        int trackNumber = addMediaTrack(nowTime, newTrackDescriptor, defaultSdpAttributes);
        TrackWriter newSampleWriter = new TrackWriter(this, trackNumber);
	    return newSampleWriter;
    }

    public int addHintTrack(Date timestamp, int timescale, int payloadId) throws IOException {
        // Hint tracks always take the next hint id, whatever ids the media tracks have, and are
        // registered as open, just like media tracks.
        int trackId = nextHintId++;
        Integer key = new Integer(trackId);
        trackClosed.put(key, Boolean.FALSE);
        lastTimes.put(key, new Double(0.0));
        trackCounts.put(key, new Long(0L));

        // Choose the sample entry information for the specified handler
        TrackInfo details = new TrackInfo(0);
        details.hdlrComponentType = 0x68696e74; // hint
        details.hdlrName = hintTrackTag;

        details.trackId = trackId;
        details.mdhdTimescale = timescale;
        details.hasStdp = false;
        details.mdhdLanguage = 21963;
        details.hasCtts = false;
        details.tkhdDuration = 0L;
        details.tkhdAlternateGroup = 0;
        details.mdhdDuration = 0L;
        details.tkhdCreationTime = timestamp;
        details.tkhdModificationTime = timestamp;
        details.mdhdCreationTime = timestamp;
        details.mdhdModificationTime = timestamp;
        details.hasStsh = false;
        details.hdlrLen = details.hdlrName.length;
        super.addTrack(details);

        super.addSampleGroup(trackId, 0, (short)0, (short)0, 0, 0, 0);

        // Append the default sample entry
        int refIndex = 1;
        int sampleId = writeSample(trackId, 0, refIndex, null, 0);

        // Add and return
        byte[] entryBytes = new RtpTimingBox(payloadId, timescale).toBytes();
        // The RTP timing box carries the payload id and timescale. It is stored under the "rtp "
        // entry name, with a trailing space to make four characters.
        super.addSampleEntry(trackId, (short)sampleId, entryBytes, entryBytes.length, "rtp ");

        return trackId;
    }

    public int getMpodReferenceIndex(int trackId, int refIndex) throws AtomException {
        Integer key = new Integer(trackId);
        // The id must be one this object created, whether open or closed.
        if (!trackClosed.containsKey(key)) {
            throw new AtomException("Invalid elementary stream in mpeg4 file");
        }
        // Find or add the "mpod" track reference
        int referenceSegmentIndex = 0;
        // The first "mpod" reference on the track is reused, and one is added only if none exists.
        // Repeated calls therefore never add duplicates.
        if (!hasTrackReferences(trackId)) {
            referenceSegmentIndex = addTrackReference(trackId, "mpod");
        } else {
            // Search for one of the correct type
            int referenceCount = getTrackReferenceCount(trackId);
            boolean found = false;
            int i = 0;
            while (!found && i < referenceCount) {
                if (getTrackReferenceType(trackId, i).equals("mpod")) {
                    found = true;
                    referenceSegmentIndex = i;
                }
                i += 1;
            }
            if (!found) {
                referenceSegmentIndex = addTrackReference(trackId, "mpod");
            }
        }
        int referenceIndex = this.getTrackReferenceTarget(trackId, referenceSegmentIndex, refIndex);
        // The index returned is one-based: the reference at slot 0 gives 1.
        return referenceIndex + 1;
    }
    
    /**
     * Prepend the VOP config data to the data stream
     *
     * @param sample the mpeg-4 video data
     * @param config the initialisation config data
     */
    private static byte[] prependConfig(byte[] sample, byte[] config) {
        // Return the sample if either parameter is null
        if (sample == null || config == null) {
            // Either argument being null passes the sample through unchanged.
            return sample;
        }
        
        // Return the sample if it does not start with a start code, or is not intra coded
        boolean sequenceStart = sample[0] == 0 || (sample[1] == 0 && sample[2] == 1 && sample[3] == 0xB6);
        // The top two bits of byte 4 hold the coding type, and only a value of 0 gets the config
        // prepended.
        if (!sequenceStart || ((sample[4] >> 6) & 3) != 0) {
            return sample;
        }

        // Prepend the video header information
        byte[] data = new byte[config.length + sample.length];
        System.arraycopy(config, 0, data, 0, config.length);
        System.arraycopy(sample, 0, data, config.length, sample.length);
        return data;
    }

    /**
     * Extend a track to match the length of duration time.
     *
     * @param trackId  id of the track to use
     * @param duration length of the track
     */
    public void extendTrack(int trackId, double duration) throws IOException, AtomException {
        // A zero duration adds no entries.
        if (duration == 0.0) {
            return;
        }
        super.setEditListStart(trackId, 0);

        // Set the duration by counting the difference from 0.0 until now
        long msDuration = durationInTimescale(0.0, duration, this.getMovieTimescale());
        // Two chunk entries are added: one covering the duration in the movie timescale, then an
        // empty one. For example, 2.5 seconds at 600 gives 1500 ticks, then 0.
        super.appendSampleChunk(trackId, msDuration, -1, (short)1);
        super.appendSampleChunk(trackId, 0L, 0, (short)1);
    }

    public void setLastTime(int trackId, double durationInSeconds) {
        Integer key = new Integer(trackId);
        lastTimes.put(key, new Double(durationInSeconds));
    }

    /**
     * Update the timing information for a new sample.
     *
     * @param trackId track to modify
     * @param startTime  initial time of the sample
     * @param duration end time of the sample
     * @throws IOException
     */
    public void updateSampleTiming(int trackId, double startTime, double duration) throws IOException, AtomException {
        // Handle the special case of a track without samples
        if (super.getSampleCountPerChunk(trackId) == 0) {
            setLastTime(trackId, startTime);
            if (startTime != 0.0) {
                extendTrack(trackId, startTime);
            }
            return;
        }

        // Update the timestamps for the track
        Integer key = new Integer(trackId);
        // The stored Double was set to 0.0 when the track was created and is moved forward on
        // every call.
        double lastStartTime = ((Double) lastTimes.get(key)).doubleValue();
        // Duration runs from the previous sample's start to this one's start. For example, from
        // 0.5 to 0.54 at 90000 gives 45000 to 48600, which is 3600 ticks.
        long mediaInMsDuration = durationInTimescale(lastStartTime, startTime, super.getMediaTimescale(trackId));
        lastTimes.put(key, new Double(startTime));

        // The same duration in the movie timescale
        long movieInMsDuration = durationInTimescale(lastStartTime, startTime, super.getMovieTimescale());
        long movieDuration = movieInMsDuration;
        int offset = 0;
        if (super.hasChunkOffsets(trackId)) {
            // The composition offset is end minus start, counted only when the track has chunk
            // offsets.
            offset = offsetInTimescale(startTime, duration, super.getMediaTimescale(trackId));
        }   
        
        // Modify the duration of the first entry in the stts table
        if (super.hasSampleTableEntry(trackId)) {
            long sampleDuration = super.getSampleTime(trackId, 1);
            // The first stts entry absorbs the movie-timescale gap, so the total duration tracks
            // real time.
            super.setSampleDuration(trackId, 1, movieDuration + sampleDuration);
        }

        // Set the duration of this chunk
        int sampleIndex = super.getSampleCountPerChunk(trackId) - 1;
        // A negative duration means samples arrived out of order. It is printed but still stored.
        int mediaInMsDurationInt = (int) mediaInMsDuration;
        if (mediaInMsDurationInt < 0) {
            System.out.println("ERROR: Illegal decoding duration: " + mediaInMsDurationInt);
        }
        super.setSampleTime(trackId, sampleIndex, mediaInMsDurationInt, offset);
    }

    /**
     * Write a raw sample to the file.
     *
     * @param sampleData formatted data for the sample
     * @param sampleSize length of the sample data
     *
     * @throws AtomException hard Mpeg4 error
     * @throws IOException hard IO error
     */
    public void writeRawSample(byte[] sampleData, int sampleSize) throws AtomException, IOException {
        // Write the sample data
        ChunkRecord record = new ChunkRecord(sampleData, 0, sampleSize);
        // The record is serialised against this object before it is added as user data.
        byte[] byteArray = record.toBytes(this);
        super.addUserData(byteArray, byteArray.length, 0, 0);
    }
    
    /**
     * Write the samples of all streams to the writers in time order.
     *
     * @param numTracks    number of tracks to interleave
     * @param sources      streams supplying the samples
     * @param writers      writers receiving the samples
     * @param interleaved  true if the visual config data is prepended to intra frames
     *
     * @throws IOException
     */
    private final void interleaveSamples(int numTracks, WriteResult[] sources, RtpHintTrackWriter[] writers, boolean interleaved) throws IOException {
        // Get the next sample for each parser
        byte[][] configs = null;
        // Config data is collected only for object type 32 streams that have decoder specific
        // info; other tracks keep null and pass through unchanged.
        if (interleaved) {
            configs = new byte[numTracks][];
            for (int i = 0; i < numTracks; i++) {
                configs[i] = null;
                EntryExtension esDescriptor = sources[i].accessUnit;
                if (esDescriptor.getObjectType() == 32) {
                    RawDataBox rawData = esDescriptor.streamHeader.decoderSpecificInfo;
                    if (rawData != null) {
                        configs[i] = rawData.getData();
                    }
                }
            }
        }
        ChunkData[] samples = new ChunkData[numTracks];
        for (int i = 0; i < numTracks; i++) {
            samples[i] = sources[i].nextChunk();
        }

        // Keep going until all samples are written
        int currIndex = 0;
        // This is a merge across sources in time order. When times are equal, the lowest index
        // wins, because the comparison is strict. The loop ends once every source has returned
        // null.
        while (true) {
            // Find the sample with the smallest timestamp that has not yet
            // been chosen; stop when none are found
            currIndex = -1;
            double leastTime = Double.MAX_VALUE;
            for (int i = 0; i < numTracks; i++) {
                if (samples[i] != null) {
                    if (samples[i].sampleTime < leastTime) {
                        leastTime = samples[i].sampleTime;
                        currIndex = i;
                    }
                }
            }
            if (currIndex == -1) {
                return;
            }

            // Add any unhandled mpeg4 config information
            ChunkData currSample = samples[currIndex];
            byte[] data = currSample.getData();
            int size = currSample.size;
            if (interleaved && configs[currIndex] != null) {
                data = prependConfig(data, configs[currIndex]);
                size = data.length;
            }
                
            // Write the next sample
            double endTime = currSample.sampleTime, startTime = currSample.sampleDuration;
            currSample = new ChunkData(data, size, endTime, startTime, currSample.isKeyFrame(), 0, 0L);
            writers[currIndex].addSample(currSample);

            // Replace the data for this track with fresh data
            samples[currIndex] = sources[currIndex].nextChunk();
        }
    }
    
    /**
     * Write the samples of all sources to the writers in time order.
     *
     * @param sources      sources supplying the samples
     * @param numTracks    number of tracks to interleave
     * @param writers      writers receiving the samples
     * @param interleaved  true if the visual config data is prepended to intra frames
     *
     * @throws IOException
     */
    private final void interleaveSourceSamples(MediaReader[] sources, int numTracks, RtpHintTrackWriter[] writers, boolean interleaved) throws IOException, ParseException {
        // Get the next sample for each parser
        byte[][] configs = null;
        if (interleaved) {
            configs = new byte[numTracks][];
            for (int i = 0; i < numTracks; i++) {
                configs[i] = null;
                EntryExtension esDescriptor = sources[i].getDecoder();
                if (esDescriptor.getObjectType() == 32) {
                    RawDataBox rawData = esDescriptor.streamHeader.decoderSpecificInfo;
                    if (rawData != null) {
                        configs[i] = rawData.getData();
                    }
                }
            }
        }
        double[] separators = new double[numTracks];
        for (int i = 0; i < numTracks; i++) {
            // The media type from getHeight is used as a per-track divisor for raw timestamps. A
            // value of zero or less falls back to millisecond times divided by 1000.
            separators[i] = sources[i].getHeight();
        }

        // Extract the MediaInfo from the streams
        MediaSample[] samples = new MediaSample[numTracks];
        for (int i = 0; i < numTracks; i++) {
            samples[i] = sources[i].getTrackInfo();
        }

        // Keep going until all samples are written
        int currIndex = 0;
        while (true) {
            // Find the sample with the smallest timestamp that has not yet
            // been chosen; stop when none are found
            currIndex = -1;
            double leastTime = Double.MAX_VALUE;
            for (int i = 0; i < numTracks; i++) {
                if (samples[i] != null) {
                    double separator = 0.0;
                    // A sample is ordered by its end time. A missing raw end, marked -1, uses
                    // endTime in milliseconds instead.
                    if (separators[i] <= 0.0 || samples[i].rawEnd == -1) {
                        separator = samples[i].endTime / 1000.0;
                    } else {
                        separator = samples[i].rawEnd / separators[i];
                    }
                    if (separator < leastTime) {
                        leastTime = separator;
                        currIndex = i;
                    }
                }
            }
            if (currIndex == -1) {
                return;
            }

            // Add any unhandled mpeg4 config information
            MediaSample currSample = samples[currIndex];
            byte[] data = currSample.data;
            // The offset field is used as the size of the sample data.
            int size = currSample.offset;
            if (interleaved && configs[currIndex] != null) {
                data = prependConfig(data, configs[currIndex]);
                size = data.length;
            }
                
            // Work out the times and write the next sample
            double endTime = 0.0, startTime = 0.0;
            // Start and end come from one clock only. If either raw value is -1, both are taken
            // from the millisecond fields, which prevents mixing units.
            if (separators[currIndex] <= 0.0 || (currSample.rawStart == -1 || currSample.rawEnd == -1)) {
                endTime = currSample.endTime / 1000.0;
                startTime = currSample.startTime / 1000.0;
            } else {
                endTime = currSample.rawEnd / separators[currIndex];
                startTime = currSample.rawStart / separators[currIndex];
            }

            ChunkData chunk = new ChunkData(data, size, endTime, startTime, currSample.sync, 0, 0L);
            writers[currIndex].addSample(chunk);

            // Replace the data for this track with fresh data
            samples[currIndex] = sources[currIndex].getTrackInfo();
        }
    }
    
    /**
     * Store the SDP attribute text in the movie header.
     *
     * @throws java.io.IOException
     */
    public void writeSdp(String attributes) throws IOException {
        SdpText sdpText = new SdpText(attributes);
        MetaBox meta = new MetaBox(sdpText);
        // The metadata goes on the first track-list entry, which is created if the list is empty.
        // A later call replaces the earlier metadata.
        UserDataBox header = readHeaderBytes();
        header.setMeta(meta);
    }    

    /**
     * A writer that appends samples to this file's media data, for the hint track writers.
     */
    public MediaDataWriter getMediaDataWriter() throws IOException {
        // The media data box starts the file; closeFile sets its size.
        if (file.length() == 0) {
            super.writeFile(file);
        }
        return new MediaDataWriter(file);
    }

    /**
     * Samples already written are read back from the file being written.
     */
    public byte[] readSampleData(int trackId, int n) throws AtomException, IOException {
        SampleTable table = getTrack(trackId).media.info.table;
        byte[] data = new byte[table.sampleSizes.getSampleSize(n)];
        file.seek(table.getChunkOffset(n));
        file.readFully(data);
        return data;
    }

    /**
     * Adds a sample to a track: its data goes to the end of the media data. compositionOffset is
     * its composition time less its decoding time, in seconds; only a track with a ctts keeps it.
     */
    public void addSample(int trackId, byte[] data, int size, boolean sync, double compositionOffset) throws IOException {
        long offset = getMediaDataWriter().writeSample(data, size);
        super.addSample(trackId, offset, size, sync, (int) Math.round(compositionOffset * super.getMediaTimescale(trackId)));
    }
}
