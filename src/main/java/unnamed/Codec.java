/*
 * Abstract payload codec with static factories that map an integer codec code to an implementation
 * class and create it by reflection. The new instance is then set up either from a code and a
 * RawDataBox through createAndSetup, or from a BoxHeader through createFrom. Subclasses supply
 * sample reading, encoding and the accessors, while configure and attach do nothing unless
 * overridden.
 */
package unnamed;

public abstract class Codec {
   public void configure(BoxHeader header) {
   }

   public abstract int readSamples(byte[] buffer, int offset, int length, int index, long time);

   public abstract int encode(byte[] buffer, int offset, int length);

   public void attach(Codec other, boolean flag) {
   }

   public abstract byte[] getBytes();

   public abstract int getSize();

   public abstract int getFlags();

   public abstract int getLength();

   public abstract Codec getNext();

   public abstract int getKind();

   // Implementations are looked up by class name for the given codec code.
   private static Codec createByCode(int code) {
      Codec codec = null;
      Class cls = null;

      try {
         // Several codes share one class, and codes without a case, such as 4 to 7 and 11, leave
         // cls null so both factories return null.
         switch (code) {
            case 0:
               cls = Class.forName("unnamed.RtpPlainPayload");
               break;
            case 1:
               cls = Class.forName("unnamed.RtpMpaPayload");
               break;
            case 2:
               cls = Class.forName("unnamed.RtpJpegPayload");
               break;
            case 3:
               cls = Class.forName("unnamed.RtpPlainPayload");
               break;
            case 8:
               cls = Class.forName("unnamed.RtpMp4vPayload");
               break;
            case 9:
               cls = Class.forName("unnamed.RtpGenericPayload");
               break;
            case 10:
               cls = Class.forName("unnamed.RtpLatmPayload");
               break;
            case 12:
               cls = Class.forName("unnamed.RtpPlainPayload");
               break;
            case 13:
               cls = Class.forName("unnamed.RtpPlainPayload");
               break;
            case 14:
               cls = Class.forName("unnamed.RtpPlainPayload");
               break;
            case 15:
               cls = Class.forName("unnamed.RtpGenericPayload");
               break;
            case 16:
               cls = Class.forName("unnamed.RtpGenericPayload");
               break;
            case 17:
               cls = Class.forName("unnamed.RtpGenericPayload");
               break;
         }
      } catch (Throwable ignored) {
      }

      if (cls != null) {
         try {
            // Needs a public no-argument constructor; a failure to instantiate gives a null result
            // instead of an exception.
            codec = (Codec)cls.newInstance();
         } catch (Exception e) {
            codec = null;
         }
      }

      return codec;
   }

   public abstract SampleEntry getSampleEntry(int index);

   public abstract void setup(int code, RawDataBox data);

   public abstract void load(BoxHeader header);

   public static Codec createAndSetup(int code, RawDataBox data) {
      Codec codec = Codec.createByCode(code);
      if (codec != null) {
         // setup gets the same code that was used for the lookup, so a class mapped to several
         // codes still learns which one was chosen.
         codec.setup(code, data);
      }

      return codec;
   }

   public static Codec createFrom(BoxHeader header) {
      // The codec code is read from the header, and the new instance is then handed that same
      // header through load.
      Codec codec = Codec.createByCode(header.getCodecType());
      if (codec != null) {
         codec.load(header);
      }

      return codec;
   }
}
