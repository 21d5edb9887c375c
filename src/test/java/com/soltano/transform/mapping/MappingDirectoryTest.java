package com.soltano.transform.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soltano.transform.Host;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The mapping directory, loaded through the host's extension registry.
 */
class MappingDirectoryTest {

	static final String DIRECTORY = "com.soltano.transform.mapping.MappingDirectory";

	@Test
	void loadsEveryRegisteredMapping() throws Exception {
		Host.call(DIRECTORY, "initializeLoadAll");
		Object service = Host.call(DIRECTORY, "getMappingService", "GenericJH_1.0_Soltano_1.0");
		List<?> platforms = (List<?>) service.getClass().getMethod("getPlatforms").invoke(service);
		assertTrue(platforms.contains("Java_1.5_Swing") && platforms.contains("Java_1.3_Swing"), platforms.toString());
		Object data = service.getClass().getMethod("getMappingData", String.class, String.class).invoke(service, "G:Area", "Java_1.5_Swing");
		assertEquals("JPanel", ((List<?>) data).get(1).getClass().getMethod("getInitialVocabClassName").invoke(((List<?>) data).get(1)));
	}

	@Test
	void namesAnUnknownVocabulary() throws Exception {
		Host.call(DIRECTORY, "initializeLoadAll");
		InvocationTargetException e = org.junit.jupiter.api.Assertions.assertThrows(InvocationTargetException.class,
			() -> Host.call(DIRECTORY, "getMappingService", "Generic_2.0"));
		assertEquals("The vocabulary Generic_2.0 is not recognized.", e.getCause().getMessage());
	}

	@Test
	void theRunnableLoadsTheMappingsUnderAMonitor() throws Exception {
		List<String> calls = new ArrayList<String>();
		Object runnable = Host.plugin().loadClass("com.soltano.transform.mapping.job.LoadMappingFileRunnable").getConstructor().newInstance();
		Class<?> monitorType = Host.plugin().loadClass("org.eclipse.core.runtime.IProgressMonitor");
		runnable.getClass().getMethod("run", monitorType).invoke(runnable, Host.monitor(calls));
		assertEquals("[beginTask[Loading transform engine mappings ..., -1]]", calls.toString());
		assertEquals(Boolean.TRUE, Host.call(DIRECTORY, "isInitialized"));
	}
}
