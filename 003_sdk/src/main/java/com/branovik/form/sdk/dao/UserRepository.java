/*
 * Spring Data JPA supplies CRUD and paging queries for User records, keyed by String ids.
 */
package com.branovik.form.sdk.dao;

import com.branovik.form.sdk.entity.User;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepository extends JpaRepository<User, String> {

}
