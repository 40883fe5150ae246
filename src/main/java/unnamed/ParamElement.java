package unnamed;

/**
 * XMT-O <param>: a name and value for its parent, such as a transition parameter.
 */
public class ParamElement extends ConvertElement
{
}
