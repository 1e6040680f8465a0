/*
 * Lets an implementing type report a Play services Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface HasStatus
{
    Status getStatus();
}
