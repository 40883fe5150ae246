package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * The MPEG-4 Multiplex (M2T) engine behind Controller. It reads the access units of every
 * non-hint track of an MP4 file that has samples and writes them as one M4Mux stream (ISO/IEC
 * 14496-1 FlexMux, simple mode): each packet is an index byte (the channel: the n-th such track,
 * from 0), a length byte and an SL packet of that length. The SL packet starts with one byte, bit
 * 7 set on an access unit's first packet and bit 6 on its last; a first packet then carries the
 * access unit's decoding time in milliseconds (32 bits, signed: an object descriptor stream's
 * units come before 0). The packets follow in decoding-time order. The access units are sent just
 * in time over a channel of the given bitrate: each arrives by its decoding time, as late as the
 * channel allows. The initial delay is how long before play (time 0) the first send starts. A
 * unit is held in the receiver's buffer from the start of its send until its decoding time; the
 * buffer limit (EncodeParams' types) bounds the longest such wait (time), the bytes held at once
 * (size), both (min) or either (max); minBuffer and maxBuffer set no bound.
 */
public class Mp4Multiplexer implements Controller {
   private boolean enabled;
   private int bitrate;
   private int bufferType;
   private int bufferSize;
   private double bufferTime;
   private double initialDelay;

   public void setMode(int level) {
   }

   public void setEnabled(boolean value) {
      this.enabled = value;
   }

   public void setLevel(int value) {
      this.bitrate = value;
   }

   public void setCell(int value, int x, double y) {
      this.bufferType = value;
      this.bufferSize = x;
      this.bufferTime = y;
   }

   public double getLevel() {
      return this.initialDelay;
   }

   /**
    * Multiplexes the MP4 file named by value into the file named by name. Returns 0 on success, 1
    * when the bitrate cannot carry the streams within the buffer limit, 2 when there is nothing to
    * multiplex or the engine is not enabled.
    */
   public int lookup(String value, String name) {
      // A disabled engine returns 2 before reading the file.
      if (!enabled) return 2;
      Vector units = new Vector();
      try {
         Mp4Reader reader = new Mp4Reader(value);
         int channel = 0;
         for (int id = reader.getNextTrackId(0); id != 0; id = reader.getNextTrackId(id)) {
            // Channels number only the tracks that are read, so channel n is the n-th track with
            // samples. It is written as one byte.
            if (reader.isHintTrack(id) || reader.getSampleCountPerChunk(id) == 0) continue;
            TrackInputStream in = reader.getTrackWriter(id);
            for (Sample s = in.readSample(); s != null; s = in.readSample())
               insert(units, s.endTime, packetize(channel, s.data, s.size, s.endTime));
            channel++;
         }
         reader.close();
      } catch (Exception e) {
         // Read errors surface as unchecked exceptions, not as a return code.
         throw new RuntimeException(e.toString());
      }
      int n = units.size();
      double[] time = new double[n];
      byte[][] packets = new byte[n][];
      for (int i = 0; i < n; i++) {
         time[i] = ((Double) ((Object[]) units.get(i))[0]).doubleValue();
         packets[i] = (byte[]) ((Object[]) units.get(i))[1];
      }
      if (n == 0) return 2;

      // Just-in-time sends, latest first: each unit ends by its decoding time and before the next starts
      double[] start = new double[n];
      // Starting next at MAX_VALUE leaves the last unit bound only by its own decoding time.
      double next = Double.MAX_VALUE, longestWait = 0.0;
      for (int i = n - 1; i >= 0; i--) {
         // The send takes 8 bits per byte over the bitrate, headers included. For example, 1000
         // bytes at 64000 bit/s take 0.125 s, so a unit due at 2.0, before a send starting at
         // 1.95, starts at 1.825.
         start[i] = Math.min(time[i], next) - 8.0 * packets[i].length / bitrate;
         next = start[i];
         longestWait = Math.max(longestWait, time[i] - start[i]);
      }
      // The buffer holds each unit from the start of its send until its decoding time
      long need = 0, held = 0;
      for (int i = 0, first = 0; i < n; i++) {
         held += packets[i].length;
         while (time[first] <= start[i]) held -= packets[first++].length;
         need = Math.max(need, held);
      }
      boolean timeFits = longestWait <= bufferTime, sizeFits = need <= bufferSize;
      boolean fits = true;
      // Other buffer types, minBuffer and maxBuffer among them, leave fits true.
      switch (bufferType) {
         case EncodeParams.TIME: fits = timeFits; break;
         case EncodeParams.SIZE: fits = sizeFits; break;
         case EncodeParams.MIN: fits = timeFits && sizeFits; break;
         case EncodeParams.MAX: fits = timeFits || sizeFits; break;
      }
      if (!fits) return 1;
      // start[0] is the earliest send; a start at -0.4 s gives a 0.4 s delay.
      initialDelay = Math.max(0.0, -start[0]);

      try {
         // The file is written only once the streams fit; on 1 or 2 nothing is created.
         OutputStream out = new FileOutputStream(name);
         for (int i = 0; i < n; i++) out.write(packets[i]);
         out.close();
      } catch (IOException e) {
         throw new RuntimeException(e.toString());
      }
      return 0;
   }

   /** Inserts after the units of equal or earlier time, keeping the channels' order on ties */
   private static void insert(Vector units, double time, byte[] packets) {
      int i = units.size();
      while (i > 0 && ((Double) ((Object[]) units.get(i - 1))[0]).doubleValue() > time) i--;
      units.insertElementAt(new Object[] {new Double(time), packets}, i);
   }

   /** The M4Mux packets of one access unit */
   static byte[] packetize(int channel, byte[] data, int size, double time) {
      java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
      int pos = 0;
      // Because this is a do-while, a unit of size 0 still gets one packet with both flags set.
      do {
         int header = (pos == 0) ? 5 : 1;
         // The length byte covers header and data, at most 255. A 600-byte unit splits into 250,
         // 254 and 96 data bytes.
         int len = Math.min(size - pos, 255 - header);
         out.write(channel);
         out.write(header + len);
         out.write((pos == 0 ? 0x80 : 0) | (pos + len == size ? 0x40 : 0));
         if (pos == 0) {
            long ms = Math.round(time * 1000.0);
            // Written big-endian from the low 32 bits, so a negative time goes out in two's
            // complement.
            out.write((int) (ms >> 24)); out.write((int) (ms >> 16)); out.write((int) (ms >> 8)); out.write((int) ms);
         }
         out.write(data, pos, len);
         pos += len;
      } while (pos < size);
      return out.toByteArray();
   }
}
