/*
 * Tests custom components through the HTTP helpers: saving with unique aliases, the filtered
 * getAll list, and export and import of a zip. What getAll returns depends on authorizations,
 * which grantUse posts as admin. The assertions take alice to be user id 2 and a member of org
 * org-design.
 */
package com.branovik.form.sdk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.branovik.form.manager.FormCustomComponentManager;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;

class CustomComponentJobTest extends JobTestBase {

	@Autowired
	FormCustomComponentManager formCustomComponentManager;

	/**
	 * saveOrUp without an id creates a component, and state in the answer says whether the save
	 * went through.
	 */
	private JsonNode save(String account, String alias, String name) throws Exception {
		return call(account, HttpMethod.POST, "/formCustomComponent/v1/saveOrUp", Map.of("alias", alias, "name", name));
	}

	private Set<String> aliasesOfGetAll(String account) throws Exception {
		Set<String> aliases = new HashSet<>();
		// getAll answers with a bare JSON array, so the aliases are read straight from its
		// elements.
		call(account, HttpMethod.POST, "/formCustomComponent/v1/getAll", null).forEach(c -> aliases.add(c.get("alias").asText()));
		return aliases;
	}

	/**
	 * Posts an authorization that gives the use right on one alias to one owner. The owner is a
	 * user id or an org id, depending on ownerType.
	 */
	private void grantUse(String ownerType, String ownerId, String alias) throws Exception {
		call("admin", HttpMethod.POST, "/formAuthorize/v1/save", Map.of("authorizeModel", "customComponent", "multiPle", "1",
				"authUserJson", "[{\"ownerId\":\"" + ownerId + "\",\"rightType\":\"" + ownerType + "\"}]",
				"authModelJson", "[{\"modelKey\":\"" + alias + "\",\"rightContent\":[\"use\"]}]"));
	}

	@Test
	void componentsAreSavedWithUniqueAliasesAndRead() throws Exception {
		assertTrue(save("alice", "cc-a", "A").get("state").asBoolean());
		// A second save of alias cc-a is refused, even when it comes from another account.
		assertFalse(save("bob", "cc-a", "A again").get("state").asBoolean());
		// getByAlias returns the component itself, without a state/value wrapper.
		JsonNode byAlias = call("bob", HttpMethod.GET, "/formCustomComponent/v1/getByAlias?alias=cc-a", null);
		assertEquals("A", byAlias.get("name").asText());
		// createBy is user id 2, which is alice, the account that saved the component.
		assertEquals("2", byAlias.get("createBy").asText());
		assertTrue(aliasesOfGetAll("bob").contains("cc-a"));
	}

	@Test
	void getAllLeavesOutWhatTheUserMayNotUse() throws Exception {
		// cc-r1 gets no authorization, cc-r2 is granted only to user 2, and cc-r3 is created by
		// bob and granted to alice's org.
		save("admin", "cc-r1", "R1");
		save("admin", "cc-r2", "R2");
		save("bob", "cc-r3", "R3");
		grantUse("user", "2", "cc-r2");
		grantUse("org", "org-design", "cc-r3");

		Set<String> bob = aliasesOfGetAll("bob");
		assertTrue(bob.contains("cc-r1"));
		// bob sees cc-r1, which has no authorization at all, and cc-r3, which is his own. He does
		// not see cc-r2, whose authorization leaves him out.
		assertFalse(bob.contains("cc-r2"), "no grant");
		assertTrue(bob.contains("cc-r3"), "the creator");
		assertTrue(aliasesOfGetAll("alice").containsAll(Set.of("cc-r1", "cc-r2", "cc-r3")), "granted to her and to her org");
		assertTrue(aliasesOfGetAll("admin").containsAll(Set.of("cc-r1", "cc-r2", "cc-r3")), "the administrator");
	}

	@Test
	void exportedComponentsComeBackOnImportAndClashesAreConfirmed() throws Exception {
		save("admin", "cc-x1", "X1");
		save("admin", "cc-x2", "X2");
		String id1 = formCustomComponentManager.getByAlias("cc-x1").getId();
		String id2 = formCustomComponentManager.getByAlias("cc-x2").getId();
		// send returns the raw servlet response, so the zip bytes are read from it.
		byte[] zip = send("admin", get("/formCustomComponent/v1/export?ids=" + id1 + "," + id2)).getContentAsByteArray();

		// With both components removed, nothing clashes and the import reports success directly.
		formCustomComponentManager.removeByIds(id1, id2);
		assertEquals("导入成功", importFile(zip).get("message").asText());
		assertEquals("X2", formCustomComponentManager.getByAlias("cc-x2").getName());

		// Second round: cc-x1 is absent and cc-x2 exists with a changed name. The import therefore
		// clashes and answers confirmUpload, with the path of the unzipped file in value.
		formCustomComponentManager.removeByIds(formCustomComponentManager.getByAlias("cc-x1").getId());
		call("admin", HttpMethod.POST, "/formCustomComponent/v1/saveOrUp",
				Map.of("id", formCustomComponentManager.getByAlias("cc-x2").getId(), "alias", "cc-x2", "name", "X2 changed"));
		JsonNode clash = importFile(zip);
		assertEquals("confirmUpload", clash.get("message").asText());
		// status=skip brings back only the absent cc-x1, and cc-x2 keeps its changed name.
		call("admin", HttpMethod.POST, "/formCustomComponent/v1/importData?status=skip&unZipFilePath=" + clash.get("value").asText(), null);
		assertEquals("X1", formCustomComponentManager.getByAlias("cc-x1").getName());
		assertEquals("X2 changed", formCustomComponentManager.getByAlias("cc-x2").getName());

		// Both components now exist, so the import clashes again. This time status=cover
		// overwrites them, which restores X2.
		clash = importFile(zip);
		assertEquals("confirmUpload", clash.get("message").asText());
		call("admin", HttpMethod.POST, "/formCustomComponent/v1/importData?status=cover&unZipFilePath=" + clash.get("value").asText(), null);
		assertEquals("X2", formCustomComponentManager.getByAlias("cc-x2").getName());
	}

	/**
	 * Uploads the bytes to the import endpoint as a file named cc-export.zip and returns the JSON
	 * answer.
	 */
	private JsonNode importFile(byte[] zip) throws Exception {
		return upload("/formCustomComponent/v1/import", "cc-export.zip", zip, null);
	}
}
