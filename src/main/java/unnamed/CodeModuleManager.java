package unnamed;

import com.taldenia.codemoduleapi.CodeModuleApi;
import com.taldenia.codemoduleapi.CodeModuleManagerApi;
import com.taldenia.codemoduleapi.CodeModuleWrapper;
import com.taldenia.codemoduleapi.TelnoLinApi;

import java.io.File;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.tv.xlet.XletContext;

import org.dvb.lang.DVBClassLoader;

/**
 * Loads the code module JARs named among the packaged items of the resource directory (numbered
 * or not) and runs their functions for scripts. A JAR "X.jar" holds the classes
 * telnolin.X.XCodeModuleWrapper and telnolin.X.XCodeModule; names under file:///JAR/ are read
 * from the JAR area (working directory). A script call passes the module (its name, or its id in
 * the asset map), the function id, then the function's own arguments.
 */
public class CodeModuleManager implements CodeModuleManagerApi, TelnoLinApi
{
    private static final Logger log = Logger.getLogger(CodeModuleManager.class);

    /**
     * Version of the module interface offered here; each wrapper validates it.
     */
    public static final String API_VERSION = "1.0.0.0";

    private static final String JAR_AREA = "file:///JAR/";

    private final XletContext xletContext;
    /**
     * Values are JAR names, keyed by the Integer asset ids that scripts pass.
     */
    private final Map assetMap;
    /**
     * Wrappers of the started modules, by module name.
     */
    private final Map modules = new HashMap();
    /**
     * Arguments of the call being run; calls are serialized on this manager.
     */
    private Object[] arguments = new Object[0];

    public CodeModuleManager(MessageQueue eventBus, XletContext xletContext, Map assetMap, Collection assets)
    {
        this.xletContext = xletContext;
        this.assetMap = assetMap;
        // Asset map first; a later JAR whose module name is already registered is skipped.
        loadAll(assetMap.values());
        loadAll(assets);
    }

    private void loadAll(Collection names)
    {
        for (Iterator i = names.iterator(); i.hasNext();)
        {
            String name = String.valueOf(i.next());
            // The skip only works when the wrapper registers under the JAR's base name.
            if (name.toLowerCase().endsWith(".jar") && !modules.containsKey(moduleName(name)))
            {
                load(name);
            }
        }
    }

    private void load(String jarName)
    {
        String moduleName = moduleName(jarName);
        try
        {
            File jar = toFile(jarName);
            // A missing JAR is logged and skipped; the other modules still load.
            if (!jar.isFile())
            {
                log.error("Code module " + jarName + " not found at " + jar.getAbsolutePath());
                return;
            }
            // Each JAR gets its own loader, whose parent is this class's loader.
            ClassLoader loader = DVBClassLoader.newInstance(new URL[] { jar.toURI().toURL() }, CodeModuleManager.class.getClassLoader());
            // e.g. "Foo.jar" gives telnolin.Foo.FooCodeModule and its Wrapper; the name keeps its
            // case.
            String prefix = "telnolin." + moduleName + "." + moduleName + "CodeModule";
            CodeModuleWrapper wrapper = (CodeModuleWrapper) loader.loadClass(prefix + "Wrapper").newInstance();
            // Checked before the module itself is instantiated.
            if (!wrapper.validate(API_VERSION))
            {
                log.error("Code module " + moduleName + " refused API version " + API_VERSION);
                return;
            }
            CodeModuleApi module = (CodeModuleApi) loader.loadClass(prefix).newInstance();
            module.init(this, this);
            if (!wrapper.init(this, module))
            {
                log.error("Code module " + moduleName + " failed to start");
                // A module that fails to start is terminated and never registered.
                module.terminate();
                return;
            }
            synchronized (this)
            {
                modules.put(wrapper.getName(), wrapper);
            }
            log.info("Code module " + wrapper.getName() + " loaded from " + jarName);
        }
        catch (Throwable t)
        {
            // Any Throwable, class loading errors included, is only logged, so construction goes
            // on.
            log.error("Cannot load code module " + jarName, t);
        }
    }

    /**
     * Runs a module function for a script; args[0] names the module (String) or gives its asset id
     * (Integer), args[1] is the function id. Returns the function's Integer or String, or -1 when
     * the module is unknown or the function fails.
     */
    public synchronized Object invoke(Object[] args)
    {
        Object target = args[0];
        if (target instanceof Integer)
        {
            // An unknown asset id gives the lookup name "null".
            target = moduleName(String.valueOf(assetMap.get(target)));
        }
        CodeModuleWrapper wrapper = (CodeModuleWrapper) modules.get(String.valueOf(target));
        if (wrapper == null)
        {
            log.warn("No code module " + target);
            return new Integer(-1);
        }
        // Read by parserGetIntArg and parserGetStringArg while the function runs.
        this.arguments = args;
        try
        {
            Object result = wrapper.executeFunction(((Integer) args[1]).intValue());
            // A returned Throwable counts as failure, like a thrown one.
            if (result instanceof Throwable)
            {
                log.warn("Code module " + target + ": " + ((Throwable) result).getMessage());
                return new Integer(-1);
            }
            return result;
        }
        catch (Throwable t)
        {
            log.error("Code module " + target + " function " + args[1] + " failed", t);
            return new Integer(-1);
        }
        finally
        {
            // Cleared on every exit, so a later call never reads these arguments.
            this.arguments = new Object[0];
        }
    }

    /**
     * Stops every module (shutdown phase C).
     */
    public synchronized void destroy()
    {
        for (Iterator i = modules.values().iterator(); i.hasNext();)
        {
            CodeModuleWrapper wrapper = (CodeModuleWrapper) i.next();
            try
            {
                // One module failing to stop does not keep the others from stopping.
                wrapper.getCodeModule().terminate();
            }
            catch (Throwable t)
            {
                log.error("Code module " + wrapper.getName() + " failed to stop", t);
            }
        }
        modules.clear();
    }

    public XletContext getXletContext()
    {
        return xletContext;
    }

    /**
     * Operand stack index: argument j has its value at 4 + 2j, as InvokeHandler lays them out.
     */
    public int parserGetIntArg(int index)
    {
        // e.g. index 8 reads arguments[2], the function's first own argument; a non-Integer throws
        // ClassCastException.
        return ((Integer) arguments[(index - 4) / 2]).intValue();
    }

    public String parserGetStringArg(int index)
    {
        return String.valueOf(arguments[(index - 4) / 2]);
    }

    private static String moduleName(String jarName)
    {
        // Cuts at either path separator and drops a ".jar" of any case, e.g. "dir/Foo.JAR" gives
        // "Foo".
        String name = jarName.substring(Math.max(jarName.lastIndexOf('/'), jarName.lastIndexOf('\\')) + 1);
        return name.toLowerCase().endsWith(".jar") ? name.substring(0, name.length() - 4) : name;
    }

    private static File toFile(String jarName)
    {
        if (jarName.startsWith(JAR_AREA))
        {
            // The JAR area prefix is cut off, so the name becomes a relative path such as "a.jar",
            // resolved against the working directory.
            return new File(jarName.substring(JAR_AREA.length()));
        }
        return new File(jarName);
    }
}
