package netapp.sumo.test.filer;

import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
 *  demonstrate Filer.systemCli()
 */
class FilerCLI
{
    /**
     *  return a one-line description of the test
     */
    protected String getDescription()
    {
        return "execute system-cli API";
    }

    /**
     *  execute an arbitrary CLI command
     */
    static void cli(Filer filer, String[] optionsArg)
         throws NaException
    {
        // Each command's output is printed as systemCli returns it.
        System.out.println(filer.systemCli(optionsArg, true));
    } 
    
    /**
     *  execute the test
     *
     *  @param filer  the filer onto which the CLI commands should be executed
     *  @return the result of running tests
     */
    protected static Result execute(Filer filer)
    {
        Result result = new Result(true);       // by default returns success
        // The first failing command skips the ones after it. The error is logged and appended to
        // the result, which is marked failed.
        try
        {
            cli(filer, new String [] {"df"});
            cli(filer, new String [] {"df", "-i"});
            cli(filer, new String [] {"ifconfig", "-a"});
            // "a b c" is a single array element, so it is passed as one argument containing
            // spaces.
            cli(filer, new String [] {"vol", "status", "a b c"});
        }
        catch (Exception error)
        {
            SumoLog.logError(error);
            result.setFailed();
            result.append(error.toString());
        }
        
        return result;
    }

    public static void main(String[] args)
    {
        try
        {
            // A missing argument raises ArrayIndexOutOfBoundsException. That prints usage without
            // a nonzero exit status.
            Filer filer = new Filer(args[0]);
            Filer.setDefaultApiManager(new FileApiManager());

            Result result = execute(filer);
            System.out.println(result);
        }
        catch (ArrayIndexOutOfBoundsException error)
        {
            System.out.println("usage: FilerCLI {filer}");
        }
        catch (Exception error)
        {
            error.printStackTrace();
            System.exit(1);
        }
    }
}
