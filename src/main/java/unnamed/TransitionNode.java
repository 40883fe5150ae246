package unnamed;

/**
 * XMT-O <transition>: a named transition (type, dur, startProgress, endProgress, direction) that
 * media use through transIn and transOut; its param children tune the writer.
 */
public class TransitionNode extends ConvertElement
{
}
