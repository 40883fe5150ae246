/*
 * Base of the scene-update commands. Each command is coded as a 2-bit command type, then a 2-bit
 * sub-code for every type except 3, then a body. Subclasses encode and decode the body, while
 * write and the static read handle the leading codes. read maps the code pair to a class by name,
 * builds it and lets it decode the rest, so write and read must agree on the bits that come first.
 * The frame header and the def-name table pass through to each body so it can resolve node ids and
 * names.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

public abstract class Command {
    /**
     * The 2-bit type that write emits first and read switches on; 3 is the only type with no
     * sub-code.
     */
    private int commandType;
    /**
     * The 2-bit sub-code written after the type. read turns the pair back into a class, so a
     * subclass must pass the pair that maps to itself, as ey does with 0 and 0.
     */
    private int commandFlag;

    public Command(int commandType) {
        this(commandType, 0);
    }

    public Command(int commandType, int commandFlag) {
        this.commandType = commandType;
        this.commandFlag = commandFlag;
    }

    /**
     * Reads the type and, for types 0 to 2, a sub-code. For example, type 2 with sub-code 1 gives
     * FieldReplacement, and type 3 gives en without reading a second code.
     */
    public static Command read(BitStream in, FrameHeader headerDesc, Hashtable defNames) throws DecodeException {
        Class commandClass = null;
        Command command = null;

        int commandType = in.read(2);
        try {
            switch (commandType) {
                case 0:
                    switch (in.read(2)) {
                        case 0:
                            commandClass = Class.forName("unnamed.ey");
                            break;
                        case 1:
                            // Sub-code 1 is rejected for types 0 and 1, while type 2 accepts all
                            // four sub-codes.
                            throw new DecodeException();
                        case 2:
                            commandClass = Class.forName("unnamed.IndexedValueInsertion");
                            break;
                        case 3:
                            commandClass = Class.forName("unnamed.RouteInsertion");
                            break;
                    }
                    break;
                case 1:
                    switch (in.read(2)) {
                        case 0:
                            commandClass = Class.forName("unnamed.NodeDeletion");
                            break;
                        case 1:
                            throw new DecodeException();
                        case 2:
                            commandClass = Class.forName("unnamed.IndexedValueDeletion");
                            break;
                        case 3:
                            commandClass = Class.forName("unnamed.RouteDeletion");
                            break;
                    }
                    break;
                case 2:
                    switch (in.read(2)) {
                        case 0:
                            commandClass = Class.forName("unnamed.NodeReplacement");
                            break;
                        case 1:
                            commandClass = Class.forName("unnamed.FieldReplacement");
                            break;
                        case 2:
                            commandClass = Class.forName("unnamed.IndexedValueReplacement");
                            break;
                        case 3:
                            commandClass = Class.forName("unnamed.RouteReplacement");
                            break;
                    }
                    break;
                case 3:
                    commandClass = Class.forName("unnamed.en");
                    break;
            }
        } catch (Exception ex) {
            // unknown or unloadable commands end in the DecodeException below
        }
        if (commandClass != null) {
            try {
                // Uses the public no-argument constructor, so each listed command needs one. Any
                // failure leaves command null and ends in the DecodeException below.
                command = (Command) commandClass.newInstance();
            } catch (Exception e) {
            }
            if (command != null) {
                // The body is read from where the type bits stopped, so decodeBody must start with
                // its own first field.
                command.decodeBody(in, headerDesc, defNames );
                return command;
            }
        }
        throw new DecodeException();
    }

    public abstract void printText(int indent, PrintStream out, XmlOptions xmlOptions);

    public abstract void printXml(int indent, PrintStream out, XmlOptions xmlOptions);

    public void write(BitStream out, FrameHeader headerDesc, Hashtable defNames) throws DecodeException {
        out.write(commandType, 2);
        // Skipping the sub-code for type 3 matches read, which reads no second code for that type.
        if (commandType!=3) {
        out.write(commandFlag, 2);}
        encodeBody(out, headerDesc, defNames);
    }

    public abstract void encodeBody(BitStream out, FrameHeader context, Hashtable defNames) throws DecodeException;

    public abstract void decodeBody(BitStream bs, FrameHeader headerDesc, Hashtable defNames) throws DecodeException;

    public void printIndent(int indent, PrintStream out) {
        for (int c = 0; c < indent; c++)
            out.print(' ');
    }
}
