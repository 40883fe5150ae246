package unnamed;

/** Represents an audio file which is a type of multimedia file */
public class wi extends SingleFile {
}
