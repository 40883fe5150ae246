package unnamed;

/**
 * XMT-O <customTest>: a test the user may set; defaultState is its value otherwise.
 */
public class CustomTestElement extends ConvertElement
{
}
