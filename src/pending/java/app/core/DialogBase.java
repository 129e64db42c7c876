/*
 * Abstract, empty base; all its behaviour is inherited from W5.l_2, like FragmentBase.
 */
package app.core;

import W5.l_2;

public abstract class DialogBase extends l_2 {

}
