package unnamed;

/**
 * Base of the runtime nodes a Sound2D plays.
 */
public abstract class SourceNode extends NodeBase implements SoundSource {
}
