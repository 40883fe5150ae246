/*
 * Decodes a whole track up front and replays it as re-timed samples. The constructor checks the
 * track type. process then reads every raw sample through the inherited
 * TrackInputStream.readSample and splits each one into descriptors with millisecond times. It
 * sorts those descriptors by time with SampleSorter and regroups neighbouring ones into encoded
 * Sample objects. After construction, readSample and reset only walk the prepared samples vector
 * through sampleIndex2 and never touch the file again.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public class DecodedTrackStream extends TrackInputStream {
    private double duration;
    public Vector samples;
    public int sampleIndex2;
    private double startTime;

    public DecodedTrackStream(Mp4Reader f, int trackIndex) throws AtomException {
        super(f, trackIndex);
        this.sampleIndex2 = 0;
        this.samples = new Vector();
        // Any other track type is rejected before decoding starts.
        if (f.getTrackType(trackIndex) != 1868854125) {
            throw new AtomException();
        }
        process();
    }

    /**
     * count == 0 is rejected, so process can always take a first and last sample. Each group
     * starts at an element's time. When ElementList.add refuses the next element, the current
     * group is closed into a Sample and a new group begins with that element.
     */
    private Vector buildSamples(OrderedElement[] elements, int count) throws AtomException, ParseException {
        Vector samples2 = new Vector();
        if (count == 0) {
            throw new AtomException();
        }
        long startTime2 = elements[0].time;
        Descriptor lastElement = elements[0].element;
        // The first group is built with the extra true argument; later groups use the two-argument
        // constructor.
        ElementList groupElements = new ElementList(startTime2, lastElement, true);
        for (int i = 1; i < count; i++) {
            long startTime3 = elements[i].time;
            Descriptor descriptor = elements[i].element;
            if (!groupElements.add(startTime3, descriptor)) {
                samples2.addElement(toSample(groupElements));
                groupElements = new ElementList(startTime3, descriptor);
            }
        }
        samples2.addElement(toSample(groupElements));
        return samples2;
    }

    private OrderedElement[] openFile() throws IOException, AtomException, ParseException {
        Vector elements = new Vector();
        while (true) {
            // super.readSample is required here, because this class's own readSample serves the
            // samples vector, which is still empty while process runs.
            Sample sample = super.readSample();
            if (sample == null) {
                break;
            }
            addSamples(sample, elements);
        }
        OrderedElement[] result = new OrderedElement[elements.size()];
        elements.copyInto(result);
        return result;
    }

    private Sample toSample(ElementList groupElements) throws ParseException {
        byte[] b = groupElements.encode();
        int size = b.length;
        // offset is in milliseconds, so it becomes seconds and is used for both the start and the
        // end time; e.g. offset 2500 gives 2.5.
        double endTime = ((double) groupElements.offset) / 1000.0d;
        return new Sample(b, size, endTime, endTime, groupElements.flag);
    }

    public double getDuration() {
        return this.duration;
    }

    @Override
    public Sample readSample() throws IOException, AtomException {
        // Returns null once every prepared sample has been handed out, until reset is called.
        if (this.sampleIndex2 == this.samples.size()) {
            return null;
        }
        Vector vector = this.samples;
        int i = this.sampleIndex2;
        this.sampleIndex2 = i + 1;
        return (Sample) vector.elementAt(i);
    }

    /**
     * Runs once, from the constructor. IO and parse failures are rewrapped as AtomException with
     * their text.
     */
    private void process() throws AtomException {
        try {
            OrderedElement[] list = openFile();
            int count = list.length;
            SampleSorter.sort(list, count);
            this.samples = buildSamples(list, count);
            Sample firstSample = (Sample) this.samples.firstElement();
            Sample lastSample = (Sample) this.samples.lastElement();
            this.startTime = firstSample.endTime;
            // Duration is measured from the first sample's time, not from zero; e.g. times from
            // 1.0 to 4.5 give 3.5.
            this.duration = lastSample.endTime - this.startTime;
        } catch (IOException e) {
            throw new AtomException(e.toString());
        } catch (ParseException e2) {
            throw new AtomException(e2.toString());
        }
    }

    @Override
    public void reset() {
        // Only rewinds to the first prepared sample; positions saved with mark are not used here.
        this.sampleIndex2 = 0;
    }

    /**
     * Returns milliseconds: a base of 1000 plus the time needed to send the referenced track's
     * first chunk at maxBitrate. Example: a chunk size of 4000 and a maxBitrate of 64000 give 1000
     * + 4000*8*1000/64000 = 1500. A maxBitrate of 0 yields only the base and avoids dividing by
     * zero. The long cast keeps size*8000 from overflowing int.
     */
    private long computeDelay(Mp4Reader file, EntryExtension mpod) throws AtomException {
        int bitrate = file.getChunkSize(mpod.trackId, 0);
        ElementaryStreamBox esd = mpod.streamHeader;
        if (esd.maxBitrate == 0) {
            return 1000;
        }
        return 1000 + ((((long) bitrate) * 8) * 1000) / esd.maxBitrate;
    }

    private void addSamples(Sample sample, Vector elements) throws IOException, AtomException, ParseException {
        Mp4Reader file = super.file;
        int trackIndex = super.trackIndex;
        ElementList list = new ElementList(sample.data, sample.size);
        // Sample time in milliseconds, e.g. a startTime of 1.25 becomes 1250.
        long time = (long) (1000.0d * sample.startTime);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Descriptor instruction = list.createElement(i);
            if (instruction instanceof ComponentList) {
                ComponentList compList = (ComponentList) instruction;
                int count = compList.count;
                for (int c = 0; c < count; c++) {
                    Component2 component = compList.createElement(c);
                    // The component is scheduled at the earliest of its operands' delay-adjusted
                    // times. With no operands, minTime stays at Long.MAX_VALUE.
                    long minTime = Long.MAX_VALUE;
                    int opCount = component.getOperandCount();
                    for (int op = 0; op < opCount; op++) {
                        EntryExtension mEntry = component.getOperand(op);
                        // a full ES descriptor (as AVgen writes) stands; an ES_ID_Ref names an mpod track
                        if (mEntry instanceof Literal16)
                            mEntry = file.readSample(file.getMpodReference(trackIndex, ((Literal16) mEntry).value));
                        // The resolved entry is stored back, so the rebuilt component carries the
                        // entry itself instead of the reference.
                        component.setOperand(op, mEntry);
                        long temp = time - computeDelay(file, mEntry);
                        if (temp < minTime) {
                            minTime = temp;
                        }
                    }
                    // Each component is wrapped in its own ComponentList so it can be sorted apart
                    // from its siblings.
                    elements.addElement(new OrderedElement(new ComponentList(component), minTime));
                }
            } else if (instruction instanceof InstructionTable) {
                System.out.println("Warning: updateESD command not tested...");
                InstructionTable instr = (InstructionTable) instruction;
                long minTime = Long.MAX_VALUE;
                int count = instr.count;
                for (int m = 0; m < count; m++) {
                    // Every entry here is cast to Literal16 and resolved through the track's mpod
                    // reference.
                    Literal16 command = (Literal16) instr.createElement(m);
                    EntryExtension mEntry = file.readSample(file.getMpodReference(trackIndex, command.value));
                    instr.setOperand(m, mEntry);
                    long temp = time - computeDelay(file, mEntry);
                    if (temp < minTime) {
                        minTime = temp;
                    }
                }
                elements.addElement(new OrderedElement(instr, minTime));
            } else if (instruction instanceof IndexList) {
                IndexList iList = (IndexList) instruction;
                elements.addElement(new OrderedElement(iList, time));
            } else {
                elements.addElement(new OrderedElement(instruction, time));
            }
        }
    }
}
