package com.brivorio.sy;

import java.security.Permission;

/** Runs app code that may call System.exit(0) and reports whether it did, without ending the JVM. */
@SuppressWarnings("removal")
public final class NoExit {
	private static final class Exit extends SecurityException {
	}

	public static boolean run(Runnable code) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new Exit();
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			code.run();
			return false;
		} catch (RuntimeException e) {
			for (Throwable t = e; t != null; t = t.getCause())
				if (t instanceof Exit)
					return true;
			throw e;
		} finally {
			System.setSecurityManager(before);
		}
	}
}
