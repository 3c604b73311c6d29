/*
 * Runs as one JUnit test under Robolectric, which builds the EngineActivity and so the platform it
 * creates. The test then reads the calls file line by line and drives that platform.
 */
package com.dravirel.bfqst;

import Common.EngineActivity;
import Common.PlatformBase;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the engine's part for the README's start command: launches the app, then makes each call
 * of the file named by -Dcalls ("call NAME [PARAM]", "int NAME", "string NAME", "bool NAME") and
 * prints the answers, with the log on stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

	@Test
	public void run() throws Exception {
		// Sending the captured log to stdout shows EngineCallback's results and the SDK's log
		// lines together with the printed answers.
		ShadowLog.stream = System.out;
		PlatformBase platform = Robolectric.buildActivity(EngineActivity.class).setup().get().platform;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// The limit of three parts lets the parameter hold spaces, so "call PayRequest {"a":
			// 1}" gives call, PayRequest and the whole JSON text.
			String[] call = line.trim().split(" ", 3);
			// A call with no parameter gets the empty string.
			String param = call.length > 2 ? call[2] : "";
			// A first word that matches no case is skipped, and a blank line splits to one empty
			// word, so it is skipped too. A line with only one word throws when call[1] is read.
			switch (call[0]) {
				case "call" -> platform.callMethodCallback(call[1], param);
				case "int" -> System.out.println(call[1] + " = " + platform.CallIntFunc(call[1], param));
				case "string" -> System.out.println(call[1] + " = " + platform.CallStringFunc(call[1], param));
				case "bool" -> System.out.println(call[1] + " = " + platform.CallBoolFunc(call[1], param));
			}
		}
	}
}
