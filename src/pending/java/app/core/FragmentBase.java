/*
 * Abstract, empty base; all its behaviour is inherited from W5.l_2, like DialogBase.
 */
package app.core;

import W5.l_2;

public abstract class FragmentBase extends l_2 {

}
