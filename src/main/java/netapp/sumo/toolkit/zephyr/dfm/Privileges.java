/*
 * Reads the logged-in user's DFM privilege list and caches three global flags in static fields,
 * which hasPrivilege answers from. getPrivileges must run before hasPrivilege can return anything
 * but false, and each call replaces the earlier result for the whole process.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import java.util.StringTokenizer;

import netapp.manage.NaElement;
import netapp.manage.NaException;

/** Represents the currently-logged-in user's DFM privileges. Only the "Global"
    privileges are evaluated. */
public class Privileges {
    public static final int PRIV_GLOBAL_READ = 0;
    public static final int PRIV_GLOBAL_WRITE = 1;
    public static final int PRIV_GLOBAL_DELETE = 2;

    /**
     * Process-wide flags. getPrivileges clears them and then sets only those granted by the
     * latest call.
     */
    private static boolean _hasGlobalRead = false;
    private static boolean _hasGlobalWrite = false;
    private static boolean _hasGlobalDelete = false;

    /** Returns true if the user has the appropriate privileges in DFM. */
    public static boolean hasPrivilege(int p) {
        // Unknown privilege codes return false.
        switch (p) {
          case PRIV_GLOBAL_READ:
              return _hasGlobalRead;
          case PRIV_GLOBAL_WRITE:
              return _hasGlobalWrite;
          case PRIV_GLOBAL_DELETE:
              return _hasGlobalDelete;
          default:
              return false;               
        }
    }

    public static void getPrivileges(DFM dfm) throws NaException {
        NaElement n = new NaElement("dfm-user-priv-get");
        NaElement result = dfm.getResult(n);
        // A failed request throws before the flags are reset, so earlier results remain.
        if (!result.resultsStatus())
            throw new NaException(result.resultsReason());
        String privs = result.childGetString("privilege");
        StringTokenizer st = new StringTokenizer(privs, ",");
        _hasGlobalRead = false;
        _hasGlobalWrite = false;
        _hasGlobalDelete = false;
        while (st.hasMoreTokens()) {
            String priv = st.nextToken();
            // Tokens must match exactly, with no trimming or case folding: "READ,WRITE" grants
            // read and write, but "READ, WRITE" grants only read. FULL grants all three.
            if (priv.compareTo("FULL") == 0) {
                _hasGlobalRead = true;
                _hasGlobalWrite = true;
                _hasGlobalDelete = true;
            } else if (priv.compareTo("READ") == 0) {
                _hasGlobalRead = true;
            } else if (priv.compareTo("WRITE") == 0) {
                _hasGlobalWrite = true;
            } else if (priv.compareTo("DELETE") == 0) {
                _hasGlobalDelete = true;
            }
        }
    }

}
