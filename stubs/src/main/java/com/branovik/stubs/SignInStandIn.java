package com.branovik.stubs;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Stand-in for the platform's sign-in: takes the account from the X-Account request header and puts
 * the matching user of the user-centre stand-in into the security context. No header, or an unknown
 * account: no current user.
 */
@Component
public class SignInStandIn extends OncePerRequestFilter {

	public static final String HEADER = "X-Account";

	private final UserCentreStandIn userCentre;

	public SignInStandIn(UserCentreStandIn userCentre) {
		this.userCentre = userCentre;
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
			throws ServletException, IOException {
		String account = request.getHeader(HEADER);
		StubUser user = account == null ? null : userCentre.getUserByAccount(account);
		if (user != null) {
			SecurityContextHolder.getContext().setAuthentication(
					new UsernamePasswordAuthenticationToken(user, null, Collections.emptyList()));
		}
		try {
			chain.doFilter(request, response);
		} finally {
			SecurityContextHolder.clearContext();
		}
	}
}
