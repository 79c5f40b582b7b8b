-- Tables of the form service, as the entities map them.

CREATE TABLE IF NOT EXISTS dg_vote (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  INSTANCE_ID_ varchar(64),
  USER_ID_ varchar(64),
  VOTE_STATE_ varchar(20),
  TENANT_ID_ varchar(64)
);

-- URL forms
CREATE TABLE IF NOT EXISTS form_url_form (
  ID_ varchar(64) NOT NULL PRIMARY KEY,
  FORM_NAME_ varchar(200),
  FORM_KEY_ varchar(100),
  FORM_DESC_ varchar(500),
  FORM_URL_ varchar(500),
  SYS_ID_ varchar(64),
  SYS_NAME_ varchar(200),
  SYS_CODE_ varchar(100),
  START_URL_ varchar(500),
  TASK_URL_ varchar(500),
  INST_URL_ varchar(500),
  TOKEN_AUTH_ smallint DEFAULT 0,
  IS_EMBED_ smallint DEFAULT 1,
  STATUS_ varchar(20),
  FORM_TYPE_ varchar(20),
  TYPE_ID_ varchar(64),
  TYPE_NAME_ varchar(200),
  IS_MAIN_ char(1) DEFAULT 'Y',
  VERSION_ int,
  IS_DELE_ varchar(1) DEFAULT '0',
  create_by_ varchar(64),
  update_by_ varchar(64),
  update_time_ timestamp
);


-- import logs, check jars, reminders, tags, simple designs


-- authorizations, custom components


-- form templates, history


-- form template export/import, mobile forms


-- custom queries, custom dialogs


-- business objects


-- data templates, drafts, reminder settings

