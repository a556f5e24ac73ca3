package umb.resource.variable.config.values;

import java.util.ArrayList;

/**
 * A list of values that travels in messages.
 */
public class XValues extends ArrayList<Object>
{
}
